/*
 * Signs the user in either with a phone number and SMS code or through WXEntryActivity
 * authorization. On the phone path, smsSend requests a code and starts a countdown on the send
 * button. smsLogin then posts the number and code; on a 200 reply it saves the token, user id and
 * login flag and rebuilds MyApp.mUserLogin. On the authorization path, a code returns through
 * onActivityResult to wxLogin. A 303 reply there stores unionid and turns the screen into a
 * bind-phone form, so the next smsLogin carries it; a 200 reply logs in directly.
 */
package com.telvomex.yirenanmo.activitys.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.telvomex.yirenanmo.MyApp;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityLoginBinding;
import com.telvomex.yirenanmo.models.resp.SmsLoginResp;
import com.telvomex.yirenanmo.models.resp.SmsSendResp;
import com.telvomex.yirenanmo.models.resp.WxLoginResp;
import com.telvomex.yirenanmo.models.resp.WxLoginSuccessResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.CountDownTimerUtil;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLoginBinding binding;

    /**
     * Request code that lets onActivityResult pick out the result coming back from
     * WXEntryActivity.
     */
    private static final int WX_LOGIN_REQUEST_CODE = 1001;

    /**
     * Set only by a 303 reply in wxLogin; while it is non-empty, smsLogin adds it to the request
     * so the phone number is bound to that account.
     */
    private String unionid;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        binding.ivBack.setOnClickListener(this);
        binding.tvSendVcode.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
        binding.llyWechatLogin.setOnClickListener(this);
        binding.tvYhxy.setOnClickListener(this);
        binding.tvYszc.setOnClickListener(this);

        //审核状态为1时隐藏微信登录
        String reviewState = SPUtil.get(this, "review_state", "");
        if (!TextUtils.isEmpty(reviewState) && reviewState.equals("1")) {
            binding.llyWechatLogin.setVisibility(View.INVISIBLE);
        } else {
            binding.llyWechatLogin.setVisibility(View.VISIBLE);
        }

        // The tag mirrors which checkbox image is shown, because an ImageView cannot report its
        // resource id; seeding it here means the cast in onClick never meets a null tag.
        binding.ivCheckbox.setTag(R.drawable.unselect);
        binding.llyBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换图片
                if (R.drawable.unselect == getDrawableId(binding.ivCheckbox)) {
                    binding.ivCheckbox.setImageResource(R.drawable.select);
                    binding.ivCheckbox.setTag(R.drawable.select);
                } else {
                    binding.ivCheckbox.setImageResource(R.drawable.unselect);
                    binding.ivCheckbox.setTag(R.drawable.unselect);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_send_vcode:
                //发送登录验证码
                String phone = binding.etPhone.getText().toString().trim();
                // Accepts only 11 characters starting with "1". The length test runs first and ||
                // stops there, so substring never runs on an empty entry. For example, a 10-digit
                // entry fails on length alone.
                if (phone.length() != 11 || !phone.substring(0, 1).equals("1")) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                smsSend(phone);
                break;
            case R.id.tv_confirm:
                //判断用户协议
                if (R.drawable.unselect == (int) binding.ivCheckbox.getTag()) {
                    showToast("请同意并勾选用户协议");
                    return;
                }
                //手机号登录
                String mobile = binding.etPhone.getText().toString().trim();
                if (mobile.length() != 11 || !mobile.substring(0, 1).equals("1")) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                String code = binding.etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                smsLogin(mobile, code);
                break;
            case R.id.lly_wechat_login:
                //微信登录
                Intent intent = new Intent(LoginActivity.this, WXEntryActivity.class);
                // Started for a result, so the authorization outcome comes back to
                // onActivityResult under WX_LOGIN_REQUEST_CODE.
                startActivityForResult(intent, WX_LOGIN_REQUEST_CODE);
                break;
            case R.id.tv_yhxy:
                ComWebViewActivity.startActivity(this, "用户协议", "https://app.service.example/userAggrementA.html");
                break;
            case R.id.tv_yszc:
                ComWebViewActivity.startActivity(this, "隐私政策", "https://app.service.example/privateAggrementA.html");
                break;
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts the number as a JSON body under the key "phoneNo".
     */
    private void smsSend(String phoneNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNo", phoneNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(this, "https://app.service.example/login/smsSend", "json", new LoadCallBack<SmsSendResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, SmsSendResp resp) {
                if (resp.getCode() == 200) {
                    // On success, the send button is handed to CountDownTimerUtil with 45000 and
                    // 1000. The finish listener puts the original prompt text back on it.
                    CountDownTimerUtil countDownTimerUtil = new CountDownTimerUtil(binding.tvSendVcode, 45000, 1000);
                    countDownTimerUtil.setOnFinishedListener(new CountDownTimerUtil.OnFinishedListener() {
                        @Override
                        public void onFinish() {
                            binding.tvSendVcode.setText("获取验证码");
                        }
                    });
                    countDownTimerUtil.start();
                } else {
                    showToast("" + resp.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int code, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, jsonObject);
    }

    /**
     * The same phoneNo and verifyCode body serves both plain login and binding; unionid is added
     * only after a 303 reply from wxLogin.
     */
    private void smsLogin(String phoneNo, String verifyCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNo", phoneNo);
            if (!TextUtils.isEmpty(unionid))
                jsonObject.put("unionid", unionid);
            jsonObject.put("verifyCode", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(this, "https://app.service.example/login/smsLogin", "json", new LoadCallBack<SmsLoginResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, SmsLoginResp resp) {
                if (resp.getCode() == 200) {
                    // Preferences are written before MyApp.mUserLogin is rebuilt from
                    // AppLoginUtil.createLoginModel, and then the screen closes back to its
                    // caller.
                    SPUtil.put(LoginActivity.this, "mobile", phoneNo);
                    SPUtil.put(LoginActivity.this, "access_token", resp.getData().getToken());
                    SPUtil.put(LoginActivity.this, "user_id", resp.getData().getUserId());
                    SPUtil.put(LoginActivity.this, "is_login", true);
                    MyApp.mUserLogin = AppLoginUtil.createLoginModel();
                    onBackPressed();
                } else {
                    showToast("" + resp.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int code, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, jsonObject);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with another request code, or with a non-OK result code, are ignored without any
        // message.
        if (WX_LOGIN_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            // A missing errCode reads as -1, which differs from ERR_OK and is reported as a
            // cancelled authorization.
            int errCode = data.getIntExtra("errCode", -1);
            if (BaseResp.ErrCode.ERR_OK == errCode) {
                String code = data.getStringExtra("code");
                wxLogin(code);
            } else {
                showToast("授权取消");
            }
        }
    }

    /**
     * onSuccess and onEror are left empty. All handling happens in onResponse, which receives the
     * reply code and raw body and parses the body into a class chosen by that code.
     */
    private void wxLogin(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(this, "https://app.service.example/login/wxLogin", "json", new LoadCallBack<WxLoginResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, WxLoginResp resp) {

            }

            @Override
            protected void onEror(Call call, int code, Exception e) {

            }

            @Override
            protected void onResponse(int code, String result) {
                super.onResponse(code, result);
                Gson gson = new Gson();
                // 303 未绑定手机号
                if (code == 303) {
                    // The returned unionid is kept, the authorization entry is removed with GONE
                    // and both titles switch to a binding prompt, so the user finishes through the
                    // SMS fields.
                    WxLoginResp resp = gson.fromJson(result, WxLoginResp.class);
                    unionid = resp.getDataX();
                    binding.llyWechatLogin.setVisibility(View.GONE);
                    binding.tvTitle.setText("绑定手机号");
                    binding.tvLoginTitle.setText("请绑定手机号码");
                    return;
                }
                // 200 登录成功
                if (code == 200) {
                    // Logs in with the same preference writes as smsLogin, except that no mobile
                    // number is stored on this path.
                    WxLoginSuccessResp resp = gson.fromJson(result, WxLoginSuccessResp.class);
                    WxLoginSuccessResp.DataBean bean = resp.getDataX();
                    SPUtil.put(LoginActivity.this, "access_token", "" + bean.getToken());
                    SPUtil.put(LoginActivity.this, "user_id", "" + bean.getUserId());
                    SPUtil.put(LoginActivity.this, "is_login", true);
                    MyApp.mUserLogin = AppLoginUtil.createLoginModel();
                    onBackPressed();
                    return;
                }
                // 错误提示
                showToast("服务接口异常，请重试。");
            }
        }, jsonObject);
    }

    /**
     * Reads the drawable id kept in the checkbox tag. The int from the cast is widened to double,
     * and the comparison where it is called widens the drawable constant the same way, so equal
     * ids still compare equal.
     */
    private double getDrawableId(ImageView iv) {
        return (int) iv.getTag();
    }
}
