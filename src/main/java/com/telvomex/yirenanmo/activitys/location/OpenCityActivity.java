/*
 * Lets the user pick a city and hands it back to the caller as a CityListResp.DataBean under the
 * "city" extra with RESULT_OK. A three-column grid lists the cities returned for state "1". A
 * Baidu LocationClient fills the current-city label and stores the located city code in
 * mCurrentCityCode, so tapping the label returns the located city. Tapping "more" starts
 * OpenMoreCityActivity with request code 1001, and onActivityResult passes its successful result
 * straight through. The adapter and the network callback share cityDatas, so the list is refilled
 * in place before the adapter is notified.
 */
package com.telvomex.yirenanmo.activitys.location;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.TeamworkActivity;
import com.telvomex.yirenanmo.activitys.TechRecruitmentActivity;
import com.telvomex.yirenanmo.adapters.CityAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityOpenCityBinding;
import com.telvomex.yirenanmo.models.resp.CityListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OpenCityActivity extends BaseActivity implements View.OnClickListener {

    private ActivityOpenCityBinding binding;
    /**
     * Shared with cityAdapter by reference: cityList refills this same instance rather than
     * assigning a new list, otherwise the adapter would keep showing the old contents.
     */
    private ArrayList<CityListResp.DataBean> cityDatas = new ArrayList<>();
    private CityAdapter cityAdapter;
    private LocationClient mLocationClient;
    /**
     * Stays null until a location with a city arrives, so tapping the label before that returns a
     * bean with a null area id and whatever text the label holds from the layout.
     */
    private String mCurrentCityCode;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, OpenCityActivity.class));
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_open_city);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        cityAdapter = new CityAdapter(this, cityDatas);
        cityAdapter.setOnItemClickListener(new CityAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(CityAdapter adapter, int position) {
                // position indexes cityDatas directly, which matches the grid because the adapter
                // was built on this same list.
                CityListResp.DataBean city = cityDatas.get(position);

                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
                // setResult must come before leaving the screen, otherwise the caller would not
                // receive the chosen city.
                onBackPressed();
            }
        });
        binding.rcvListCity.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rcvListCity.setAdapter(cityAdapter);

        //定位初始化
        initLocation();

        binding.ivBack.setOnClickListener(this);
        binding.tvLocationAgain.setOnClickListener(this);
        binding.llyTechnician.setOnClickListener(this);
        binding.llyPartner.setOnClickListener(this);
        binding.tvCurrentCity.setOnClickListener(this);
        binding.tvMore.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        cityList("1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_location_again:
                // Re-locating reuses the existing client through restart; a new client is built
                // only if none exists yet.
                if (mLocationClient == null) {
                    initLocation();
                } else {
                    mLocationClient.restart();
                }
                break;
            case R.id.lly_technician:
                TechRecruitmentActivity.startActivity(this);
                break;
            case R.id.lly_partner:
                TeamworkActivity.startActivity(this);
                break;
            case R.id.tv_current_city:
                // Builds the result from the last location callback: the area id is the stored
                // city code and the name is the label text, trimmed.
                CityListResp.DataBean city = new CityListResp.DataBean();
                city.setAreaId(mCurrentCityCode);
                city.setName(binding.tvCurrentCity.getText().toString().trim());

                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.tv_more:
                // Request code 1001 must match the check in onActivityResult, or the picked city
                // is never relayed.
                startActivityForResult(new Intent(this, OpenMoreCityActivity.class), 1001);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored and this screen stays open; a successful pick
        // from the larger list is forwarded unchanged, so the caller reads the same "city" extra
        // either way.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client so it no longer delivers callbacks to this finished activity.
        mLocationClient.stop();
    }

    /**
     * 城市列表
     */
    private void cityList(String state) {
        Map<String, String> maps = new HashMap<>();
        maps.put("state", state);
        OkHttpManager.getInstance().getRequest(this, "https://api.example/city/list", maps, new LoadCallBack<CityListResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, CityListResp resp) {
                // Clears before refilling so repeated loads do not duplicate cities.
                cityDatas.clear();
                if (resp.getCode() == 200) {
                    cityDatas.addAll(resp.getData());
                    cityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onEror(Call call, int errorNo, Exception e) {
                // A failed request only shows a toast; the grid keeps whatever it already held.
                showToast("服务接口异常，请重试。");
            }
        });
    }

    /**
     * 百度地图定位回调监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Writes the label and the stored code together, so a tap on the label returns a name and
         * area id from the same location result.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result, or a failed one without a city, changes nothing, so the label keeps
            // its previous city and code.
            if (location == null || TextUtils.isEmpty(location.getCity())) {
                return;
            }
            String locationCity = location.getCity();//城市
            String locationDistrict = location.getDistrict();//区县
            String locationStreet = location.getStreet();//街道
            String locationTown = location.getTown();//乡镇

            binding.tvCurrentCity.setText(location.getCity());
            // Kept beside the label so the tv_current_city click can attach the matching area id.
            mCurrentCityCode = location.getCityCode();
        }
    }

    /**
     * 定位初始化
     */
    private void initLocation() {
        // Each call creates a new client bound to this activity and registers a fresh listener on
        // it.
        mLocationClient = new LocationClient(this);

        //LocationClientOption类是定性描述控制 LocationClient 发起定位请求的方式
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);    //设置是否打开gps进行定位
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClientOption.setCoorType("bd09ll");    //设置坐标类型
        // A span of 0 asks for a single fix; another one comes only when the re-locate button
        // calls restart.
        locationClientOption.setScanSpan(0);    //设置发起定位请求的间隔
        // Address details are needed because onReceiveLocation reads the city and city code from
        // the result.
        locationClientOption.setIsNeedAddress(true);    //设置定位结果是否包含地址信息
        locationClientOption.setIsNeedLocationDescribe(true);    //设置定位结果是否包含位置语义化

        //把初始化设置好的对象放进去
        mLocationClient.setLocOption(locationClientOption);

        //注册百度地图定位监听
        MyLocationListener myLocationListener = new MyLocationListener();
        // The listener is an inner class, so its callbacks write straight into this activity's
        // binding and mCurrentCityCode.
        mLocationClient.registerLocationListener(myLocationListener);

        //开始定位
        mLocationClient.start();
    }
}
