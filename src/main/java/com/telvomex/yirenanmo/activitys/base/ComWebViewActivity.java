/*
 * Displays a web page inside the app under a given title. Callers go through startActivity, which
 * packs the title and address as the "title" and "url" extras. initView reads them back, puts the
 * title in the header and hands the address to initWebViewSetting. That method configures the
 * WebView and loads the address after passing it through OkHttpManager.serverUrl.
 */
package com.telvomex.yirenanmo.activitys.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityComWebViewBinding;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

public class ComWebViewActivity extends BaseActivity {

    private ActivityComWebViewBinding binding;
    private String mTitle;
    private String mUrl;

    /**
     * The extra keys here must match the ones read in initView; a missing extra arrives there as
     * null.
     */
    public static void startActivity(Context context,String title,String url) {
        Intent intent = new Intent(context,ComWebViewActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding  = DataBindingUtil.setContentView(this,R.layout.activity_com_web_view);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        binding.tvTitle.setText(mTitle);
        initWebViewSetting(mUrl);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Settings are applied before loadUrl, so the first page already renders with JavaScript, DOM
     * storage, zoom and the wide viewport in effect.
     */
    private void initWebViewSetting(String url) {
        WebSettings webSettings = binding.comWeb.getSettings();
        webSettings.setUseWideViewPort(true); // 适应屏幕
        webSettings.setLoadWithOverviewMode(true); // 适应屏幕
        webSettings.setDomStorageEnabled(true); // 开启DOM storage API功能
        webSettings.setDefaultTextEncodingName("UTF-8"); // 设置编码格式
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false); // 禁止file URL中的JS访问其他file URL
        webSettings.setAllowUniversalAccessFromFileURLs(false); // 禁止file URL中的JS访问任意来源
        webSettings.setJavaScriptEnabled(true); // 支持JavaScript 交互
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 显示放大缩小
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        binding.comWeb.setWebViewClient(new WebViewClient());
        binding.comWeb.loadUrl(OkHttpManager.serverUrl(url));
    }
}
