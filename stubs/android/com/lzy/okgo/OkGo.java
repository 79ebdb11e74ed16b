/*
 * Keeps one shared instance, made lazily, whose OkHttp client, main-thread Handler, common headers
 * and retry count the request classes read; init drops that instance, so settings made before init
 * are lost.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkGo 2.x 的替身（stubs/android）：只有本项目调用的成员，真实请求交给 OkHttp 3 执行，
 * 回调都回到主线程。
 */
public class OkGo {
    private static OkGo instance;
    private static Application context;

    private OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private int retryCount;

    //每次初始化都从新的实例开始（公共请求头、客户端）
    public static void init(Application app) {
        context = app;
        instance = null;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    //失败后重试的次数，0 为不重试
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo setConnectTimeout(long milliseconds) {
        if (okHttpClient.connectTimeoutMillis() != milliseconds) {
            okHttpClient = okHttpClient.newBuilder().connectTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        }
        return this;
    }

    //公共请求头，同名的覆盖，之后每个请求都带上
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers);
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
