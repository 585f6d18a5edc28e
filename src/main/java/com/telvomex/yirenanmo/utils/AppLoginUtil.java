/*
 * Reads login state and the saved mobile and city values from preferences through SPUtil, using
 * the application context.
 */
package com.telvomex.yirenanmo.utils;

import android.content.Context;

import com.telvomex.yirenanmo.MyApp;
import com.telvomex.yirenanmo.db.User;

public class AppLoginUtil {

    public static boolean hasLogin() {
        // false when the flag was never saved.
        return SPUtil.get(MyApp.getContext(), "is_login", false);
    }

    /**
     * 由SP中保存的数据创建用户(未登录时手机号为空)
     */
    public static User createLoginModel() {
        Context context = MyApp.getContext();
        // Each missing key becomes an empty string, so the User is built even before login.
        return new User(SPUtil.get(context, "mobile", ""), SPUtil.get(context, "city_name", ""),
                SPUtil.get(context, "city_code", ""));
    }
}
