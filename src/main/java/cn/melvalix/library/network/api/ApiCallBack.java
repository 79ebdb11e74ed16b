package cn.melvalix.library.network.api;

/**
 * 接口请求的回调，由 ApiRequest 在主线程调用：onStart，然后 onSuccess 或 onHandle/onFail，最后 onFinish。
 */
public interface ApiCallBack<T> {

    //请求开始
    void onStart();

    //请求结束，成功失败都会回调
    void onFinish();

    //code 为 0 或 200
    void onSuccess(T data);

    //其他 code 或 HTTP 失败（无响应时为 -1）
    void onFail(int code);

    void onHandJson(String json);

    //其他 code 且解析出数据时，先于 onFail
    void onHandle(T data, int code);

    //上传进度
    void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed);
}
