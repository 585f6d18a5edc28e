/*
 * Lets the user create or edit a service address. initView fills the form from an
 * AddressListResp.DataBean passed in the intent; if one is present the screen is in edit mode,
 * otherwise it is in add mode. Tapping the address opens MapActivity for a result, and
 * onActivityResult stores the picked point in mPoiInfo, mCityCode and mLocation. Confirm checks
 * the fields in order and then calls addAddress when mAddress is null or updateAddress otherwise.
 * Both requests send the same JSON fields and close the screen on code 200; on any other code they
 * toast the server's message.
 */
package com.telvomex.yirenanmo.activitys.location;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityAddServerLoactionBinding;
import com.telvomex.yirenanmo.models.resp.AddAddressResp;
import com.telvomex.yirenanmo.models.resp.AddressListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 编辑服务的时候的收货地址
 */
public class AddServerLoactionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise the reply from the map picker; each activity only
     * receives results for requests it started itself.
     */
    private static final int REQUEST_CODE_GET_LOCATION = 1001;
    private ActivityAddServerLoactionBinding binding;
    /**
     * Sent as "mr": 1 for the male option and 0 for the female one; it stays 1 when no address is
     * passed in.
     */
    private int sex = 1;
    /**
     * Point picked on the map in this session; when set, it wins over mAddress's stored location
     * when the map is reopened.
     */
    private PoiInfo mPoiInfo;
    private String mCityCode;
    /**
     * Kept as "latitude,longitude", so a pick at 39.9, 116.4 gives "39.9,116.4". Confirm refuses
     * to submit while this is empty, so typed address text alone is not enough.
     */
    private String mLocation;
    /**
     * Address being edited; null means the form creates a new address on confirm.
     */
    private AddressListResp.DataBean mAddress;


    /**
     * Passing a null bean opens an empty add form. The bean travels as a Serializable extra under
     * "address", which initView reads back.
     */
    public static void startActivity(Context context, AddressListResp.DataBean bean) {
        Intent mIntent = new Intent(context, AddServerLoactionActivity.class);
        mIntent.putExtra("address", bean);
        context.startActivity(mIntent);
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_server_loaction);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        if (getIntent().getSerializableExtra("address") != null) {
            mAddress = (AddressListResp.DataBean) getIntent().getSerializableExtra("address");
        }
        if (mAddress != null) {
            binding.etName.setText(mAddress.getName());
            binding.etPhone.setText(mAddress.getPhoneNo());
            binding.tvAddress.setText(mAddress.getAddress());
            binding.etSubAddress.setText(mAddress.getHouseNumber());
            // A true gender flag maps to the male option (sex = 1), and false maps to female (sex
            // = 0), mirroring the two click cases in onClick.
            if (mAddress.isGender()) {
                //先生
                sex = 1;
                binding.ivMale.setImageResource(R.drawable.select);
                binding.ivFemale.setImageResource(R.drawable.unselect);
            } else {
                //女士
                sex = 0;
                binding.ivMale.setImageResource(R.drawable.unselect);
                binding.ivFemale.setImageResource(R.drawable.select);
            }
            // Copying the stored city and location lets an edit be saved without reopening the
            // map.
            mCityCode = mAddress.getCityCode();
            mLocation = mAddress.getLocation();
        }
        binding.ivBack.setOnClickListener(this);
        binding.llyMale.setOnClickListener(this);
        binding.llyFemale.setOnClickListener(this);
        binding.tvAddress.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.lly_male:
                sex = 1;
                binding.ivMale.setImageResource(R.drawable.select);
                binding.ivFemale.setImageResource(R.drawable.unselect);
                break;
            case R.id.lly_female:
                sex = 0;
                binding.ivMale.setImageResource(R.drawable.unselect);
                binding.ivFemale.setImageResource(R.drawable.select);
                break;
            case R.id.tv_address:
                Intent mIntent = new Intent(this, MapActivity.class);
                // The stored "lat,lng" string is parsed first. A point picked in this session then
                // overwrites the same extra, so the map opens on the latest choice.
                if (mAddress != null) {
                    String[] split = mAddress.getLocation().split(",");
                    mIntent.putExtra("latLng", new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1])));
                }
                if (mPoiInfo != null) {
                    mIntent.putExtra("latLng", mPoiInfo.getLocation());
                }
                startActivityForResult(mIntent, REQUEST_CODE_GET_LOCATION);
                break;
            case R.id.tv_confirm:
                // Checks run in form order and stop at the first failure with a single toast. Text
                // is trimmed, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(binding.etName.getText().toString().trim())) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(binding.etPhone.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(mLocation)) {
                    showToast("请选择服务地址");
                    return;
                }
                if (TextUtils.isEmpty(binding.etSubAddress.getText().toString().trim())) {
                    showToast("请输入门牌号");
                    return;
                }
                if (mAddress == null) {
                    addAddress();
                } else {
                    updateAddress();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a reply without "poi" leaves the earlier selection untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_GET_LOCATION) {
                if (data.getParcelableExtra("poi") == null) {
                    return;
                }
                mPoiInfo = data.getParcelableExtra("poi");
                // MapActivity fills "code" from its own city code. That value is still null when
                // it was opened with a point and neither device location nor a city choice has set
                // it.
                mCityCode = data.getStringExtra("code");
                // Latitude comes first; the split in onClick relies on this order.
                mLocation = mPoiInfo.getLocation().latitude + "," + mPoiInfo.getLocation().longitude;
                binding.tvAddress.setText(mPoiInfo.getAddress());
            }
        }
    }

    /**
     * Builds the request from trimmed form fields plus the picked city code and location. A
     * JSONException is only printed, and the request is still sent with whatever was put before
     * the failure.
     */
    private void addAddress() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("address", binding.tvAddress.getText().toString().trim());
            mJsonObject.put("cityCode", mCityCode);
            mJsonObject.put("houseNumber", binding.etSubAddress.getText().toString().trim());
            mJsonObject.put("location", mLocation);
            mJsonObject.put("mr", sex);
            mJsonObject.put("name", binding.etName.getText().toString().trim());
            mJsonObject.put("phoneNo", binding.etPhone.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://app.sample-service.example/address/add";

        // On code 200 the screen closes through onBackPressed; other codes show the server
        // message, and transport errors show a generic retry toast.
        OkHttpManager.getInstance().postRequest(this, url, "json", new LoadCallBack<AddAddressResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AddAddressResp o) {
                if (o.getCode() == 200) {
                    showToast("添加成功");
                    onBackPressed();
                } else {
                    showToast("" + o.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int errorCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, mJsonObject);
    }

    /**
     * Only reached when mAddress is set. The body matches addAddress plus the existing record's
     * "id", so the server updates rather than inserts.
     */
    private void updateAddress() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("id", mAddress.getId());
            mJsonObject.put("address", binding.tvAddress.getText().toString().trim());
            mJsonObject.put("cityCode", mCityCode);
            mJsonObject.put("houseNumber", binding.etSubAddress.getText().toString().trim());
            mJsonObject.put("location", mLocation);
            mJsonObject.put("mr", sex);
            mJsonObject.put("name", binding.etName.getText().toString().trim());
            mJsonObject.put("phoneNo", binding.etPhone.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://app.sample-service.example/address/update";

        OkHttpManager.getInstance().postRequest(this, url, "json", new LoadCallBack<AddAddressResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AddAddressResp o) {
                if (o.getCode() == 200) {
                    showToast("修改成功");
                    onBackPressed();
                } else {
                    showToast("" + o.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int errorCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, mJsonObject);
    }

    /**
     * Nothing to load here; all setup happens in initView from the intent.
     */
    @Override
    protected void initData() {

    }

}
