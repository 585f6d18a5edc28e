/*
 * Writes error-level logs under one fixed tag through android.util.Log.
 */
package com.telvomex.yirenanmo.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "yirenanmo";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
