/*
 * Subclasses must implement onSuccess; every other hook does nothing unless overridden.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OkGo 2.x StringCallback 的替身（stubs/android）：响应体作为字符串交给 onSuccess。
 * 顺序：onBefore，然后 onSuccess（HTTP 2xx）或 onError，最后 onAfter，都在主线程。
 */
public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    public void onBefore(BaseRequest request) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(String s, Exception e) {
    }

    //上传进度，本替身不回调
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
