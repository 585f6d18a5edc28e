package com.telvomex.yirenanmo;

import android.app.Application;
import android.content.Context;

import com.telvomex.yirenanmo.db.User;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApp extends Application {

    //当前用户(未登录时只有城市信息)
    public static User mUserLogin;

    /**
     * Set in onCreate, so getContext returns null only if it is called before the application
     * starts.
     */
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Built once here; other screens read the static field rather than building their own.
        mUserLogin = AppLoginUtil.createLoginModel();
        //注册微信
        String appId = getString(R.string.wx_app_id);
        // The same string is both the id the API object is created with and the id it registers.
        WXAPIFactory.createWXAPI(this, appId, true).registerApp(appId);
    }

    public static Context getContext() {
        return mContext;
    }
}
