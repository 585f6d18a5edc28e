/*
 * Shows a splash layout for 2000 ms, then checks AppLoginUtil.hasLogin() to pick between two
 * helpers, each of which starts MainActivity, and closes itself.
 */
package com.telvomex.yirenanmo.activitys;

import android.content.Intent;
import android.os.Handler;

import androidx.databinding.DataBindingUtil;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivitySplashBinding;
import com.telvomex.yirenanmo.utils.AppLoginUtil;

public class SplashActivity extends BaseActivity {
    private ActivitySplashBinding binding;

    @Override
    protected void initBinding() {
        binding= DataBindingUtil.setContentView(this, R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        // The Handler is created on the UI thread during initView, so the delayed Runnable also
        // runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(AppLoginUtil.hasLogin()){
                    toHome();
                }else{
                    toLogin();
                }
                // Finishing the splash removes it from the back stack, so Back from the next
                // screen does not return here.
                finish();
            }
        }, 2000);
    }

    @Override
    protected void initData() {

    }
    private void toLogin(){
        startActivity(new Intent(this,MainActivity.class));
    }
    private void toHome(){
        startActivity(new Intent(this,MainActivity.class));
    }
}
