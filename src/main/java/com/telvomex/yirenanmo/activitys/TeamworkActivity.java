/*
 * Drives a city-partner application form: it requests a city list when data is initialised, lets
 * the user pick a city through OpenMoreCityActivity, records yes/no and guarantee-fee choices in
 * int fields, and posts the collected form as JSON. Control reaches the network through onClick:
 * tapping the confirm button runs a chain of required-field checks, and only when all pass does
 * addCityPartner build the request. mCity is filled only by onActivityResult, so a city must come
 * back from the picker before submission is allowed. The int choice fields start at 0, so any
 * question left untouched is sent as its 0 option.
 */
package com.telvomex.yirenanmo.activitys;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.location.OpenMoreCityActivity;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityTeamworkBinding;
import com.telvomex.yirenanmo.models.resp.CityListResp;
import com.telvomex.yirenanmo.models.resp.ComResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.view.ActionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：合伙人
 */
public class TeamworkActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Assigned in initBinding; initView and every click handler read it, so it must be set before
     * they run.
     */
    private ActivityTeamworkBinding binding;

    /**
     * Stays null until the picker returns a city; the confirm check relies on this null to block
     * submission, and addCityPartner dereferences it without checking again.
     */
    private CityListResp.DataBean mCity;
    /**
     * Both lists are rebuilt together in cityList, so index i of cityStrDatas is the name of
     * cityDatas entry i.
     */
    private ArrayList<CityListResp.DataBean> cityDatas = new ArrayList<>();
    private ArrayList<String> cityStrDatas = new ArrayList<>();

    private ActionSheet actionSheet;
    private int isManageTeam;//是否负责管理团队
    private int isDidMassage;//是否做过按摩
    /**
     * Defaults to 0, so a user who never taps a fee option submits "5000" as the guaranteeFee.
     */
    private int mGuranteeType;//城市保证金类型  0  5000元  1   1000元   2  自定义金额


    /**
     * Launches the screen from any Context without extras; the form starts empty.
     */
    public static void startActivity(Context con) {
        Intent intent = new Intent(con, TeamworkActivity.class);
        con.startActivity(intent); //执行启动
    }

    @Override
    protected void initBinding() {
        //绑定View
        binding = DataBindingUtil.setContentView(this, R.layout.activity_teamwork);
    }

    @Override
    protected void initView() {

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        binding.ivBack.setOnClickListener(this);
        binding.llyCallCustomer.setOnClickListener(this);
        binding.tvCity.setOnClickListener(this);
        binding.llyYes.setOnClickListener(this);
        binding.llyNo.setOnClickListener(this);
        binding.llyYes1.setOnClickListener(this);
        binding.llyNo1.setOnClickListener(this);
        binding.llyPermission1.setOnClickListener(this);
        binding.llyPermission2.setOnClickListener(this);
        binding.llyPermission3.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Always requests with state "1".
        cityList("1");
    }

    //获取城市列表
    private void cityList(String state) {
        Map<String, String> params = new HashMap<>();  //请求参数
        params.put("state", state);  //请求参数
        OkHttpManager.getInstance().getRequest(this, "https://api.partner.example/city/list", params, new LoadCallBack<CityListResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, CityListResp resp) {
                // Clearing first means a repeat call replaces the lists instead of appending; on a
                // non-200 code both lists are left empty.
                cityDatas.clear();
                cityStrDatas.clear();
                if (resp.getCode() == 200) {
                    cityDatas.addAll(resp.getData());
                    for (CityListResp.DataBean dataBean : cityDatas) {
                        cityStrDatas.add(dataBean.getName());
                    }
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.lly_call_customer: //联系客服
                showCallDialog();
                break;
            case R.id.tv_city://选择城市
                Intent intent = new Intent(this, OpenMoreCityActivity.class);
                // Request code 1001 must match the check in onActivityResult, or the chosen city
                // is ignored.
                startActivityForResult(intent, 1001);

                break;
            case R.id.lly_yes: //是否负责管理团队
                // Each yes/no pair writes 1 or 0 and swaps the two icons, so exactly one of the
                // pair shows as selected after any tap.
                isManageTeam = 1;
                binding.ivYes.setImageResource(R.drawable.select);
                binding.ivNo.setImageResource(R.drawable.unselect);
                break;
            case R.id.lly_no: //是否负责管理团队
                isManageTeam = 0;
                binding.ivYes.setImageResource(R.drawable.unselect);
                binding.ivNo.setImageResource(R.drawable.select);
                break;
            case R.id.lly_yes1: //是否做过按摩
                isDidMassage = 1;
                binding.ivYes1.setImageResource(R.drawable.select);
                binding.ivNo1.setImageResource(R.drawable.unselect);
                break;
            case R.id.lly_no1: //是否做过按摩
                isDidMassage = 0;
                binding.ivYes1.setImageResource(R.drawable.unselect);
                binding.ivNo1.setImageResource(R.drawable.select);
                break;
            // The three fee rows act as a radio group: each tap sets the type and marks only its
            // own icon as selected.
            case R.id.lly_permission1: //5000
                mGuranteeType = 0;
                binding.ivPermission1.setImageResource(R.drawable.select);
                binding.ivPermission2.setImageResource(R.drawable.unselect);
                binding.ivPermission3.setImageResource(R.drawable.unselect);
                break;
            case R.id.lly_permission2: //1000
                mGuranteeType = 1;
                binding.ivPermission1.setImageResource(R.drawable.unselect);
                binding.ivPermission2.setImageResource(R.drawable.select);
                binding.ivPermission3.setImageResource(R.drawable.unselect);
                break;
            case R.id.lly_permission3: //自定义金额
                mGuranteeType = 2;
                binding.ivPermission1.setImageResource(R.drawable.unselect);
                binding.ivPermission2.setImageResource(R.drawable.unselect);
                binding.ivPermission3.setImageResource(R.drawable.select);
                break;
            case R.id.tv_confirm:
                // The checks run in order and return on the first failure, so the user sees one
                // message per tap; email and remark are never checked and may be sent empty.
                if (mCity == null) {
                    showToast("请选择城市");
                    return;
                }

                if (TextUtils.isEmpty(binding.etName.getText().toString().trim())) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(binding.etPhone.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(binding.etWxNo.getText().toString().trim())) {
                    showToast("请输入微信号");
                    return;
                }
                if (TextUtils.isEmpty(binding.etTechNum.getText().toString().trim())) {
                    showToast("请输入技师团队人数");
                    return;
                }
                // The custom fee box is required only for type 2; with types 0 and 1 its text is
                // ignored when the request is built.
                if (mGuranteeType == 2) {
                    if (TextUtils.isEmpty(binding.etPermissionFee.getText().toString().trim())) {
                        showToast("请输入");
                        return;
                    }
                }
                addCityPartner();
                break;
        }
    }

    //联系客服对话框
    public void showCallDialog() {
        // A missing key falls back to "", so the sheet would show "QQ：" with no number after it.
        String QQ = SPUtil.get(this, "kefu_qq", "");
        final String TEL = SPUtil.get(this, "kefu_tel", "");
        // The listeners below dismiss through this field, so it must be assigned before any sheet
        // row can be tapped.
        actionSheet = new ActionSheet.DialogBuilder(this)
                .setTitleTextSize(12)
                .setTitle("联系客服")
                .addSheet("QQ：" + QQ, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyContentToClipboard(QQ, TeamworkActivity.this);
                        actionSheet.dismiss();
                    }
                }).addSheet("电话：" + TEL, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));
                        startActivity(intent);
                        actionSheet.dismiss();
                    }
                }).addCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheet.dismiss();
                    }
                }).create();
    }


    /**
     * 接收回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are skipped, so mCity keeps any city chosen earlier.
        if (resultCode == Activity.RESULT_OK) {
            // 接受数据并处理
            if (requestCode == 1001) {
                // The picker must return a serializable CityListResp.DataBean under the "city"
                // key; the cast fails for any other type.
                if (data.getSerializableExtra("city") != null) {
                    mCity = (CityListResp.DataBean) data.getSerializableExtra("city");
                    binding.tvCity.setText(mCity.getName());
                } else {
                    showToast("选择失败，请重试。");
                }

            }
        }
    }

    /**
     * 复制内容到剪切板
     */
    public void copyContentToClipboard(String content, Context context) {
        // Replaces whatever the clipboard held before with the plain-text content.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);//content为要复制的内容
        clipboard.setPrimaryClip(clip);
        showToast("已黏贴到粘贴板");
    }


    /**
     * 添加合作人
     */
    private void addCityPartner() {
        // If any put throws, the trace is printed and the request is still sent with the fields
        // added so far.
        JSONObject params = new JSONObject();
        try {
            params.put("email", binding.etEmail.getText().toString().trim());
            // Maps the fee type to the amount: 0 gives "5000", 1 gives "1000", and 2 gives the
            // trimmed text of the custom fee box, e.g. "3000".
            params.put("guranteeFee", mGuranteeType == 0 ? "5000" : mGuranteeType == 1 ? "1000" : binding.etPermissionFee.getText().toString().trim());
            params.put("isDidMassage", isDidMassage);
            params.put("isManageTeam", isManageTeam);
            // Safe to dereference only because onClick returns early while mCity is null.
            params.put("joinCityCode", mCity.getAreaId());
            params.put("joinCityName", mCity.getName());
            params.put("name", binding.etName.getText().toString().trim());
            params.put("phoneNo", binding.etPhone.getText().toString().trim());
            params.put("remark", binding.etRemark.getText().toString().trim());
            params.put("teamMembers", binding.etTechNum.getText().toString().trim());
            params.put("wechatNo", binding.etWxNo.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(this, "https://api.partner.example/cityPartner/add", "json", new LoadCallBack<ComResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, ComResp resp) {
                // Only code 200 counts as success and closes the form; any other code shows the
                // server message, and a null message appears as the text "null" because of the
                // concatenation.
                if (resp.getCode() == 200) {
                    showToast("提交成功");
                    onBackPressed();
                } else {
                    showToast(resp.getMsg() + "");
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                // On a transport failure the screen stays open with its fields intact, so the user
                // can tap confirm again.
                showToast("服务接口异常，请重试。");
            }
        }, params);
    }
}
