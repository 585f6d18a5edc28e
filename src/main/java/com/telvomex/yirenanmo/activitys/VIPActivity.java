/*
 * Shows VIP membership packages in a three-column grid, lets the user pick one, requests a charge
 * for it and passes the server's pay data to WXPayEntryActivity. initData fires two independent
 * requests: one for the package list and one for the user's profile. The package list fills
 * feeDatas, which the adapter holds by reference, and then the first package is preselected.
 * mFeeId holds the chosen package id and is set either by that preselect or by an item click. The
 * confirm button refuses to charge until mFeeId is non-empty.
 */
package com.telvomex.yirenanmo.activitys;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.adapters.VipFeeAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityVipBinding;
import com.telvomex.yirenanmo.models.resp.PayResp;
import com.telvomex.yirenanmo.models.resp.UserInfoResp;
import com.telvomex.yirenanmo.models.resp.VipFeesResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VIPActivity extends BaseActivity {

    private ActivityVipBinding binding;

    /**
     * Backing list shared with vipFeeAdapter; it is changed in place with clear and addAll, so the
     * adapter sees new contents once notifyDataSetChanged runs.
     */
    private ArrayList<VipFeesResp.DataBean> feeDatas = new ArrayList<>();
    private VipFeeAdapter vipFeeAdapter;
    /**
     * Id of the selected package; it stays null until the list loads with at least one entry or
     * the user taps an item.
     */
    private String mFeeId;

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);//设置不占用状态栏高度
        StatusBarUtil.setStatusBarDarkTheme(this, false);//状态栏文字白色
        vipFeeAdapter = new VipFeeAdapter(this, feeDatas);
        vipFeeAdapter.setOnItemClickListener(new VipFeeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(VipFeeAdapter adapter, int position) {
                // A tap updates three things together: the id sent on confirm, the amount label
                // and the adapter's highlighted index.
                mFeeId = feeDatas.get(position).getId();
                binding.tvTotleFee.setText("需支付" + feeDatas.get(position).getVipFee() + "元");
                adapter.setIndex(position);
            }
        });
        binding.rcvList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rcvList.setAdapter(vipFeeAdapter);
        // Shows the stored phone at once for a logged-in user; userInfo later overwrites this
        // label with the server's nickname or phone number.
        if (AppLoginUtil.hasLogin()){
            binding.tvPhone.setText(mUser.getPhone());
        }
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the charge when the list failed or came back empty, since in that case no
                // id was preselected.
                if (TextUtils.isEmpty(mFeeId)){
                    showToast("请选择套餐");
                    return;
                }
                vipCharge(mFeeId, 1);
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        vipFees();
        userInfo();
    }

    /**
     * 会员套餐费用
     */
    private void vipFees() {

        HashMap<String, String> map = new HashMap<>();

        OkHttpManager.getInstance().getRequest(this, "https://app.service.example/user/vipFees", map, new LoadCallBack<VipFeesResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, VipFeesResp resp) {
                // The list is cleared before the code is checked, so a non-200 reply empties the
                // grid instead of leaving stale packages.
                feeDatas.clear();
                if (resp.getCode() == 200){
                    feeDatas.addAll(resp.getData());
                }else {
                    showToast(R.string.error_msg);
                }
                vipFeeAdapter.notifyDataSetChanged();
                // Preselects the first package so confirm works without a tap; for example, with
                // fees 30, 98 and 168 the label reads 需支付30元 and that first id is charged.
                if (feeDatas.size()>0){
                    mFeeId = feeDatas.get(0).getId();
                    binding.tvTotleFee.setText("需支付" + feeDatas.get(0).getVipFee() + "元");
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        });
    }
    /**
     * 用户信息
     */
    private void userInfo() {

        JSONObject jsonObject = new JSONObject();

        OkHttpManager.getInstance().postRequest(this, "https://app.service.example/login/info", "json", new LoadCallBack<UserInfoResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, UserInfoResp resp) {
                if (resp.getCode() == 200) {
                    UserInfoResp.DataBean data = resp.getData();
                    // WX-bound accounts show their nickname and avatar, while other accounts show
                    // only their phone number and the header image stays as laid out.
                    if (data.isBindWX()){
                        binding.tvPhone.setText(data.getNickName());
                        Glide.with(VIPActivity.this).load(data.getAvatar()).into(binding.ivHeader);
                    }else {
                        binding.tvPhone.setText(data.getPhoneNumber());
                    }
                    // Only the exact string "0" counts as not opened; any other flag value is
                    // shown as VIP.
                    if (data.getVipFlag().equals("0")) {
                        binding.tvState.setText("未开通");
                        binding.tvState.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        binding.tvState.setText("VIP");
                        binding.tvState.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    // Prefixing "" turns a null message into the text "null" rather than passing
                    // null to the toast.
                    showToast(""+resp.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, jsonObject);
    }
    /**
     * 用户充值会员
     */
    private void vipCharge(String feeId, int payWayTpe) {

        JSONObject jsonObject = new JSONObject();
        // A JSONException can only come from put; the request below is sent anyway with whatever
        // fields were added.
        try {
            jsonObject.put("feeId",feeId);
            jsonObject.put("payWayTpe",payWayTpe);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpManager.getInstance().postRequest(this, "https://app.service.example/user/vipCharge", "json", new LoadCallBack<PayResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, PayResp resp) {
                if (resp.getCode() == 200){
                    // The response data goes straight to the pay screen with a third argument of
                    // 0; the charge is only finished there.
                    WXPayEntryActivity.startActivity(VIPActivity.this, resp.getData(), 0);
                }else {
                    showToast(""+resp.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, jsonObject);
    }


}
