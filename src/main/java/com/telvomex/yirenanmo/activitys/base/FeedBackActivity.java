/*
 * Collects a feedback message and a contact (phone or email) and posts them to the feedback
 * endpoint. The confirm button checks that both trimmed fields are non-empty before calling
 * addFeedback. addFeedback reads the same fields again and sends them as form data. A reply code
 * of 200 shows a toast and closes the screen; any other code shows the server message.
 */
package com.telvomex.yirenanmo.activitys.base;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityFeedBackBinding;
import com.telvomex.yirenanmo.models.resp.ComResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    private ActivityFeedBackBinding binding;

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feed_back);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means a field holding only spaces counts as empty and stops the
                // submit.
                if (TextUtils.isEmpty(binding.etPhone.getText().toString().trim())) {
                    showToast("请输入手机号/邮箱账号");
                    return;
                }

                if (TextUtils.isEmpty(binding.etContent.getText().toString().trim())) {
                    showToast("请输入反馈内容");
                    return;
                }

                addFeedback();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void addFeedback() {
        Map<String, String> map = new HashMap<>();
        // Values are trimmed again here, matching the checks that let the submit through.
        map.put("contackInfo", binding.etPhone.getText().toString().trim());
        map.put("detail", binding.etContent.getText().toString().trim());
        OkHttpManager.getInstance().postRequestFormData(this, "https://app.service.example/feedback/add", new LoadCallBack<ComResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, ComResp resp) {
                if (resp.getCode() == 200) {
                    showToast("提交成功");
                    onBackPressed();
                } else {
                    // Prefixing "" turns the message into a string, so a null message shows as the
                    // text null instead of throwing.
                    showToast("" + resp.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int code, Exception e) {
                // Request failures land here; the screen stays open so the user can retry with the
                // same text.
                showToast("服务接口异常，请重试。");
            }
        }, map);
    }

}
