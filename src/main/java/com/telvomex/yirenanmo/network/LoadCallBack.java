/*
 * Base callback that turns a raw response body into a typed object. The constructor reads T from
 * the subclass's generic superclass. OkHttpManager posts onReply onto the main looper. onReply
 * first extracts a code and hands it, with the raw body, to onResponse, then parses the body with
 * Gson into T. It then calls either onSuccess or onEror, never both, per reply.
 */
package com.telvomex.yirenanmo.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调，总在主线程执行。T 是返回体的 Gson 类型，取自匿名子类的泛型参数。
 */
public abstract class LoadCallBack<T> {

    protected Context mContext;
    /**
     * The Gson target type, fixed once per callback instance and reused by onReply.
     */
    private final Type mType;

    public LoadCallBack(Context context) {
        mContext = context;
        // Works only when a subclass fixes T, as in new LoadCallBack<UserInfoResp>(ctx){...}. A
        // subclass of raw LoadCallBack gives a plain Class here, and the cast throws at
        // construction.
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected abstract void onSuccess(Call call, Response response, T t);

    /**
     * 网络失败（code 为 -1）或返回体与 T 不符（code 为返回体的 code）
     */
    protected abstract void onEror(Call call, int code, Exception e);

    /**
     * 先于解析调用：返回体里的 code（没有时为 HTTP 状态码）和原始返回体
     */
    protected void onResponse(int code, String result) {
    }

    void onReply(Call call, Response response, String body) {
        // The HTTP status is the fallback code when the body carries no usable code.
        int code = response.code();
        try {
            // Example: HTTP 200 with body {"code":303,"data":"x"} makes code 303. A body that is
            // empty, an array, plain text, or has a non-numeric code throws here, and the code
            // stays 200.
            JsonObject obj = JsonParser.parseString(body).getAsJsonObject();
            if (obj.has("code")) {
                code = obj.get("code").getAsInt();
            }
        } catch (RuntimeException e) {
            // 不是 JSON 对象或 code 不是数字：保留 HTTP 状态码
        }
        // Runs before parsing, so a subclass sees the code and raw body even when parsing then
        // fails.
        onResponse(code, body);
        T t;
        try {
            // A body that does not fit T, such as an array where T expects an object, raises
            // JsonParseException. It reaches onEror with the code found above, not -1.
            t = new Gson().fromJson(body, mType);
        } catch (JsonParseException e) {
            onEror(call, code, e);
            return;
        }
        // Gson returns null rather than throwing for an empty body, so null is turned into an
        // error here.
        if (t == null) {
            onEror(call, code, new JsonParseException("empty body"));
            return;
        }
        onSuccess(call, response, t);
    }
}
