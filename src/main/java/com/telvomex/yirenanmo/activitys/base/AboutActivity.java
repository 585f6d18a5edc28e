/*
 * Shows the about screen. It has a back arrow, a row that opens the user agreement in
 * ComWebViewActivity, and a hotline row that opens the phone dialer with the number saved under
 * "kefu_tel" in preferences.
 */
package com.telvomex.yirenanmo.activitys.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityAboutBinding;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity{

    private ActivityAboutBinding binding;

    @Override
    protected void initBinding() {
        // Inflates the layout and keeps the binding; initView reads every view through it, so it
        // must be set first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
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

        //用户协议
        binding.llyYhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComWebViewActivity.startActivity(AboutActivity.this,"用户协议","https://app.service.example/userAggrementA.html");
            }
        });

        //服务热线
        binding.llyFwrx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtil.get(AboutActivity.this,"kefu_qq","");
                String tel = SPUtil.get(AboutActivity.this,"kefu_tel","");
                // ACTION_DIAL only puts the number into the dialer and leaves placing the call to
                // the user, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tel));
                startActivity(intent);

            }
        });

    }

    /**
     * Nothing to load, because all content is either static or read at click time.
     */
    @Override
    protected void initData() {

    }
}
