/*
 * Helpers that adjust an Activity's status bar and root layout: fitting the root to system
 * windows, drawing edge-to-edge under a transparent bar, switching icon colour, and setting a bar
 * colour. They act on the window directly, so they must run after the window exists.
 */
package com.telvomex.yirenanmo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 设置页面根布局是否为状态栏留出空间
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // The first child of android.R.id.content is the layout root set by setContentView.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            // Does nothing if no content view has been set yet.
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 沉浸式透明状态栏
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // Lets content extend under the status bar; LAYOUT_STABLE keeps the insets steady when
        // bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The window only paints the status bar colour set below while this flag is on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏文字深色(true)或浅色(false), 不支持时返回false
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23, so older versions report false and
        // change nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // Read-modify-write keeps the other visibility flags, such as those set by
        // setTranslucentStatus.
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            // A light status bar means dark icons and text.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Takes effect only while the window draws system bar backgrounds, as setTranslucentStatus
        // enables.
        activity.getWindow().setStatusBarColor(color);
    }
}
