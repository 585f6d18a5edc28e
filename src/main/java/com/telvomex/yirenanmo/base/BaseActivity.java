/*
 * Common base for the app's activities. onCreate registers the activity with AppManager, rescales
 * display density to a 360 dp wide screen and applies the title, status bar and orientation
 * settings. It then calls initBinding, initView and initData in that order. The three flags are
 * read inside onCreate, so a subclass must set them in initSys, which runs first. The class also
 * provides toasts, soft keyboard helpers, a lazily built loading dialog, click listener wrappers
 * and window alpha control, and onDestroy closes the dialog and hands the activity back to
 * AppManager.
 */
package com.telvomex.yirenanmo.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.telvomex.yirenanmo.MyApp;
import com.telvomex.yirenanmo.db.User;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.utils.ToastUtil;
import com.telvomex.yirenanmo.weight.LoadingDialog;

/**
 * @Description : Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {

    protected final String TAG = this.getClass().getSimpleName();
    protected Context mContext;

    protected Bundle mBundle;

    private boolean isShowTitle = true;// 是否显示标题栏

    private boolean isShowStatusBar = true;// 是否显示状态栏

    /**
     * False locks the activity to landscape and true locks it to portrait; neither value lets it
     * rotate freely.
     */
    private boolean isAllowScreenRoate = true;// 是否支持横竖屏


    /**
     * Runs first in onCreate, before mContext and mBundle are set; this is where setShowTitle,
     * setShowStatusBar or setAllowScreenRoate must be called to take effect.
     */
    protected void initSys() {// 系统属性初始化

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSys();
        mContext = this;
        // Null when the starting Intent carries no extras.
        mBundle = getIntent().getExtras();

        // 屏幕密度适配
        setCustomDensity(BaseActivity.this, getApplication());

        AppManager.getAppManager().addActivity(this);

        // 是否显示标题栏
        if (!isShowTitle) {
            // requestWindowFeature must be called before content is added, which is why it comes
            // before initBinding.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // 是否显示状态栏
        if (!isShowStatusBar) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        // Subclasses set their layout here, after the window features above and before initView
        // and initData, which can then use the views.
        initBinding();



        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // 0x55000000 is black with alpha 0x55, about one third opaque, used when dark status bar
        // text is not supported.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        // 是否支持横竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Skipped on API 26 (Build.VERSION_CODES.O), where no orientation is requested here.
            if (!isAllowScreenRoate) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        //登录用户
        mUser = MyApp.mUserLogin;

        // mUser is taken from MyApp.mUserLogin just before these hooks, so initView and initData
        // can read it.
        initView();
        initData();

    }


    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        isShowStatusBar = showStatusBar;
    }

    public void setAllowScreenRoate(boolean allowScreenRoate) {
        isAllowScreenRoate = allowScreenRoate;
    }


    /**
     * 屏幕初始化相关
     */
    protected abstract void initBinding();

    public User mUser;


    /**
     * 界面初始化相关
     */
    protected abstract void initView();

    /**
     * 数据初始化相关
     */
    protected abstract void initData();



    /**
     * 显示toast
     *
     * @param resId 要显示的资源ID
     */
    protected void showToast(int resId) {
        ToastUtil.showShort(this, resId);
    }

    /**
     * 显示toast
     *
     * @param message 要显示的message
     */
    protected void showToast(String message) {
        ToastUtil.showShort(this, message);
    }


    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // Does nothing when no view has focus, since the window token comes from the focused view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() == null || imm == null)
            return;
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * 隐藏软键盘
     *
     * @param view
     */
    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view == null || imm == null)
            return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     *
     * @param view
     */
    public void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Returns without showing the keyboard when no view in the window has focus, whatever view
        // is passed.
        if (getCurrentFocus() == null || imm == null)
            return;
        imm.showSoftInput(view, 0);
    }


    /**
     * Drops clicks that come less than 1000 ms after the last accepted one; lastClickTime starts
     * at 0, so the first click passes. For example, clicks at t, t+400 and t+1000 run
     * onSingleClick at t and t+1000 only, and each listener instance keeps its own timer.
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {

        /**
         * 两次点击按钮之间的点击间隔不能少于1000毫秒
         */
        private static final int MIN_CLICK_DELAY_TIME = 1000;

        private long lastClickTime;


        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        public abstract void onSingleClick(View v);
    }

    /**
     * Passes every click straight to onMultiClick with no time check.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }

        public abstract void onMultiClick(View v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Counterpart to addActivity in onCreate, handing this activity back to AppManager once
        // destroyed.
        AppManager.getAppManager().finishActivity(this);
    }


    //按360dp屏幕宽度对 density / scaledDensity 进行赋值
    private static float sNoncompatDensity;
    /**
     * These statics hold the device's original density and font density. They are captured on the
     * first call and shared by every activity; a value of 0 means they have not been captured yet.
     */
    private static float sNoncompatScaleDensity;

    /**
     * Sets density so the screen width spans 360 dp. density is widthPixels / 360, scaledDensity
     * keeps the original font-to-density ratio, and densityDpi is 160 times density. For example,
     * 1080 px wide with original density 2.75 and scaledDensity 2.75 gives density 3.0,
     * scaledDensity 3.0 and densityDpi 480. Both the application and activity metrics are
     * rewritten, since resources resolve through each.
     */
    public static void setCustomDensity(Activity activity, final Application application) {

        final DisplayMetrics applicationDisplayMetrics = application.getResources().getDisplayMetrics();
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = applicationDisplayMetrics.density;
            sNoncompatScaleDensity = applicationDisplayMetrics.scaledDensity; //字体缩放密度

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Only the font density is refreshed when the font scale changes;
                    // sNoncompatDensity keeps its first value.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaleDensity = application.getResources().getDisplayMetrics().scaledDensity; //字体缩放密度

                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }


        float targetDensity;
        targetDensity = applicationDisplayMetrics.widthPixels / 360f;

        float targetScaleDensity = targetDensity * (sNoncompatScaleDensity / sNoncompatDensity);
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);


        applicationDisplayMetrics.density = targetDensity;
        applicationDisplayMetrics.scaledDensity = targetScaleDensity;
        applicationDisplayMetrics.densityDpi = targetDensityDpi;


        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

    }


    /**
     * 设置屏幕的透明度
     * backgroundAlpha  0.0-1.0
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Relies on mContext, set in onCreate, being this activity; 0.0 is fully transparent and
        // 1.0 opaque.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    //加载loading
    private Dialog loadingDialog;

    private void initDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
    }

    /**
     * dialog
     * 转圈的进度条
     */
    public void showLoading() {
        // Builds the dialog on first use; if it is already showing, it is hidden and shown again
        // rather than stacked.
        if (loadingDialog == null) {
            initDialog();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Builds the dialog if it is absent, so a call before showLoading only creates it and
        // hides nothing.
        if (loadingDialog == null) {
            initDialog();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }


}
