package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkGo 2.x BaseRequest 的替身（stubs/android）：收集地址、标记和参数，execute 时带上公共请求头
 * 交给 OkHttp 异步执行，结果回到主线程。
 */
public abstract class BaseRequest<R extends BaseRequest> {
    protected String url;
    protected Object tag;
    protected CacheMode cacheMode;
    protected HttpParams params = new HttpParams();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * The mode is stored but never read, so each request goes to the network and nothing is
     * cached, unlike OkGo, whose cache modes can answer from or write to its response cache.
     */
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R params(HttpParams params) {
        if (params != null) {
            this.params.urlParamsMap.putAll(params.urlParamsMap);
            this.params.fileParamsMap.putAll(params.fileParamsMap);
        }
        return (R) this;
    }

    //GET 与 POST 各自生成请求（地址、方法、请求体）
    protected abstract Request.Builder generateRequest();

    public void execute(final StringCallback callback) {
        final OkGo okGo = OkGo.getInstance();
        final Handler delivery = okGo.getDelivery();
        Request.Builder builder = generateRequest().tag(tag);
        for (Map.Entry<String, String> header : okGo.getCommonHeaders().headersMap.entrySet()) {
            //空值的请求头不发
            if (header.getValue().length() > 0) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        final Request request = builder.build();

        //先在主线程回调 onBefore，再发起请求
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onBefore(this);
        } else {
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(BaseRequest.this);
                }
            });
        }

        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retried < okGo.getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                sendError(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    sendError(call, response, e);
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    sendError(call, response, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                final String s = body;
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(s, call, response);
                        callback.onAfter(s, null);
                    }
                });
            }

            private void sendError(final Call call, final Response response, final Exception e) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, response, e);
                        callback.onAfter(null, e);
                    }
                });
            }
        });
    }
}
