// Stand-in for the Aliyun identity (face verification) SDK's IdentityPlatform (not the real
// library): getMetaInfo describes the device; faceVerify passes (code 1000) a non-empty certify
// id and fails (1001) an empty one, answering on the main thread.
package com.aliyun.identity.platform.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class IdentityPlatform {
    private static final IdentityPlatform sInstance = new IdentityPlatform();

    public static IdentityPlatform getInstance() {
        return sInstance;
    }

    /** Nothing to set up: the check runs in-process. */
    public void install(Context context) {
    }

    public static String getMetaInfo(Context context) {
        Map<String, String> meta = new HashMap<>();
        meta.put("deviceType", "android");
        meta.put("deviceModel", Build.MODEL);
        meta.put("osVersion", Build.VERSION.RELEASE);
        meta.put("bundleId", context.getPackageName());
        return new JSONObject(meta).toString();
    }

    public void faceVerify(String certifyId, Map<String, String> extParams, IdentityCallback callback) {
        final IdentityResponse response = new IdentityResponse();
        response.code = TextUtils.isEmpty(certifyId) ? 1001 : 1000;
        new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
    }
}
