/*
 * Singleton around one OkHttpClient that builds GET, JSON, form and multipart requests and routes
 * all of them through request(). request() attaches the stored access_token header and enqueues
 * the call. The body is read on OkHttp's worker thread, then the outcome is posted to the main
 * looper: transport failures go to LoadCallBack.onEror with -1, and bodies go to
 * LoadCallBack.onReply. An interceptor passes every outgoing URL through serverUrl first, so
 * callers build URLs normally and the server override applies everywhere.
 */
package com.telvomex.yirenanmo.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 请求。每个请求带 header access_token（登录时存入 SP）；回调在主线程。
 * 设置了系统属性 yirenanmo.server（如 http://127.0.0.1:8080）时，所有请求的 scheme / host / port 换成它。
 */
public class OkHttpManager {

    /**
     * Content type for postRequest bodies.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Every multipart file is sent as generic bytes, whatever its extension.
     */
    private static final MediaType FILE = MediaType.get("application/octet-stream");

    /**
     * Created lazily under getInstance's lock and shared by all callers.
     */
    private static OkHttpManager instance;

    private final OkHttpClient mClient;
    /**
     * Bound to the main looper so callbacks run on the UI thread instead of OkHttp's dispatcher
     * threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpManager() {
        // An application interceptor runs once per call before any connection is made, so the
        // rewritten URL decides where the request goes.
        mClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // With the property unset, serverUrl returns the same string and the request is
                // rebuilt with an unchanged URL.
                return chain.proceed(request.newBuilder().url(serverUrl(request.url().toString())).build());
            }
        }).build();
    }

    /**
     * 设置了 yirenanmo.server 时，把 url 的 scheme / host / port 换成它
     */
    public static String serverUrl(String url) {
        // Read on every call, so setting or clearing the property at runtime affects the next
        // request.
        String server = System.getProperty("yirenanmo.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Throws IllegalArgumentException if the property is not an http or https URL. When the
        // property has no port, port() gives the scheme default: 80 for http, 443 for https.
        HttpUrl to = HttpUrl.get(server);
        // Path, query and fragment of url are kept; only scheme, host and port are replaced.
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /**
     * synchronized keeps two threads from each creating a client on first use.
     */
    public static synchronized OkHttpManager getInstance() {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    /**
     * GET，参数放在 query 里
     */
    public <T> void getRequest(Context context, String url, Map<String, String> params, LoadCallBack<T> callBack) {
        // HttpUrl.get throws on a malformed url. Query parameters already in url are kept, and
        // keys and values are percent-encoded. params must be non-null; an empty map adds nothing.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        request(context, new Request.Builder().url(builder.build()), callBack);
    }

    /**
     * POST application/json（type 总是 "json"）
     */
    public <T> void postRequest(Context context, String url, String type, LoadCallBack<T> callBack, JSONObject body) {
        // Sends the JSONObject's compact toString() text as the body.
        request(context, new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())), callBack);
    }

    /**
     * POST 表单（x-www-form-urlencoded）
     */
    public <T> void postRequestFormData(Context context, String url, LoadCallBack<T> callBack, Map<String, String> params) {
        // FormBody url-encodes each pair. An empty map yields an empty form body.
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        request(context, new Request.Builder().url(url).post(builder.build()), callBack);
    }

    /**
     * POST multipart，每个文件一个 "file" 部分，按顺序
     */
    public <T> void postRequestFileFormData(Context context, String url, LoadCallBack<T> callBack, List<String> paths) {
        // OkHttp refuses to build a multipart body with no parts, so an empty paths list throws
        // IllegalStateException before any request is sent.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : paths) {
            File file = new File(path);
            // The file is read only when the body is written. A missing or unreadable file then
            // fails the call through onFailure, reaching onEror with -1.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(FILE, file));
        }
        request(context, new Request.Builder().url(url).post(builder.build()), callBack);
    }

    private <T> void request(Context context, Request.Builder builder, final LoadCallBack<T> callBack) {
        // Reads the same "yirenanmo" preference file that SPUtil uses. getAll() accepts whatever
        // type the token was stored as, and String.valueOf turns it into header text.
        Object token = context.getSharedPreferences("yirenanmo", Context.MODE_PRIVATE).getAll().get("access_token");
        // A missing or empty token sends the request with no access_token header.
        if (token != null && !String.valueOf(token).isEmpty()) {
            builder.header("access_token", String.valueOf(token));
        }
        // enqueue returns at once; both callbacks below run on an OkHttp worker thread.
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // -1 marks a transport failure, distinct from any HTTP or body code.
                        callBack.onEror(call, -1, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    // string() does blocking I/O and can be consumed only once, so it runs here on
                    // the worker thread rather than on the main thread.
                    body = response.body().string();
                } catch (IOException e) {
                    // A failure while reading the body is reported exactly like a network failure.
                    onFailure(call, e);
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onReply(call, response, body);
                    }
                });
            }
        });
    }
}
