/*
 * Wraps one API call. The constructor fixes the context, base URL plus api name, parameters,
 * result parser and caller callback. One of the start methods then sends the call through OkGo as
 * a GET, a JSON POST, a multipart form or a raw file upload, first merging Content-Type,
 * Authorization and, in most of them, appType into OkGo's common headers, with the token read from
 * UserPrefs. Every start method executes with okGoCallBack, which parses the JSON envelope, lets
 * the HttpResult turn the body into T and routes the outcome by its code to ApiCallBack. The
 * callback order is onStart, then the outcome calls, then onFinish.
 */
package cn.melvalix.library.network.api;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.eventbus.MessageEventHelper;
import cn.melvalix.library.network.framework.HttpResult;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiRequest<T> {
    private static final String TAG = "网络请求";

    private ApiCallBack<T> apiCallBack;//返回的数据；
    private Context context; //接口请求上下文
    /**
     * Gates the Log.e calls for the URL, the parameters, the response body and upload progress;
     * requests run the same either way.
     */
    private boolean isShowLog = false;//是否显示Log
    private String requestUrl; //接口地址
    private String apiName; //接口名称，拼接到地址后
    /**
     * GET and multipart send these as they are, while the JSON posts copy only the first value of
     * each url parameter into the body.
     */
    private HttpParams paramsData;
    /**
     * Turns the raw response body into T; it runs on every parsed envelope, before the code
     * decides which callback gets the data.
     */
    private HttpResult<T> httpResult; //返回对象类型

    public ApiRequest(Context context, boolean isShowLog, String requestUrl, String apiName, HttpParams paramsData, ApiCallBack<T> apiCallBack, HttpResult<T> httpResult) {
        this.context = context;
        this.isShowLog = isShowLog;
        this.requestUrl = requestUrl;
        this.apiName = apiName;
        this.paramsData = paramsData;
        this.apiCallBack = apiCallBack;
        this.httpResult = httpResult;
    }

    /***************************
     * Get请求
     *******************************/
    public void getStart() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("appType", "1");
        // The Authorization header carries the stored token, or is emptied when none is stored,
        // so a token left among the shared headers is not sent after sign-out.
        if (!TextUtils.isEmpty(UserPrefs.getToken()))
            headers.put("Authorization", UserPrefs.getToken());
        else
            headers.put("Authorization", "");
        // Common headers live on the shared OkGo instance, so each value set here stays for later
        // requests until another start method overwrites it; retries are off and the connect
        // timeout is 60000 ms.
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60000).addCommonHeaders(headers);
        // Parameters go in the query string of requestUrl + apiName, and the request is tagged
        // with the context.
        OkGo.<String>get(requestUrl + apiName)
                .tag(context)
                .cacheMode(CacheMode.DEFAULT)
                .params(paramsData)
                .execute(okGoCallBack);
    }

    /***************************
     * post请求
     *******************************/
    public void postStartAI(String[] name, JSONArray[] value) {
        // Builds a JSON body from the name/value array pairs plus the first value of each url
        // parameter, and sends it with upJson.
        HttpHeaders headers = new HttpHeaders();

        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("appType", "1");
        if (!TextUtils.isEmpty(UserPrefs.getToken()))
            headers.put("Authorization", UserPrefs.getToken());
        else
            headers.put("Authorization", "");

        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        String json = null;

        JSONObject jsonObject = new JSONObject();
        try {
            // Pairs name[i] with value[i], so value must be at least as long as name; an exception
            // here jumps to the outer catch, which leaves the url parameters out while the request
            // still goes out.
            for (int i = 0; i < name.length; i++) {
                jsonObject.put(name[i], value[i]);
            }

            if (paramsData != null && paramsData.urlParamsMap != null && paramsData.urlParamsMap.size() > 0) {
                // Only the first value of each key is copied, as a string, and a url key equal to
                // an array name replaces that array: params {a:[1,2]} give "a":"1".
                for (Map.Entry<String, List<String>> entry : paramsData.urlParamsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        List<String> list = entry.getValue();
                        if (list != null && list.size() > 0) {
                            try {
                                jsonObject.put(entry.getKey().toString(), list.get(0));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // json is only filled when url parameters exist, so otherwise the log shows
                // "null".
                json = jsonObject.toString();
            }
        } catch (Exception e) {
        }
        if (isShowLog) {
            Log.e(TAG + "postStart请求地址", requestUrl + apiName);
            Log.e(TAG + "postStart请求参数", json + "");
        }

        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60000).addCommonHeaders(headers);
        OkGo.<String>post(requestUrl + apiName)
                .tag(context)
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject)
                .execute(okGoCallBack);
    }

    /**
     * Builds and sends the same JSON body as postStartAI, with the same header and timeout setup.
     */
    public void postStartQueryMoniCollege(String[] name, JSONArray[] value) {
        HttpHeaders headers = new HttpHeaders();

        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("appType", "1");
        if (!TextUtils.isEmpty(UserPrefs.getToken())) {
            headers.put("Authorization", UserPrefs.getToken());
        } else {
            headers.put("Authorization", "");

        }
        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        String json = null;

        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < name.length; i++) {
                jsonObject.put(name[i], value[i]);
            }

            if (paramsData != null && paramsData.urlParamsMap != null && paramsData.urlParamsMap.size() > 0) {
                for (Map.Entry<String, List<String>> entry : paramsData.urlParamsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        List<String> list = entry.getValue();
                        if (list != null && list.size() > 0) {
                            try {
                                jsonObject.put(entry.getKey().toString(), list.get(0));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                json = jsonObject.toString();
            }
        } catch (Exception e) {
        }
        if (isShowLog) {
            Log.e(TAG + "postStart请求地址", requestUrl + apiName);
            Log.e(TAG + "postStart请求参数", json + "");
        }

        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60000).addCommonHeaders(headers);
        OkGo.<String>post(requestUrl + apiName)
                .tag(context)
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject)
                .execute(okGoCallBack);
    }

    /***************************
     * post单个上传文件
     *******************************/
    public void postStartSingleFile(File file) {
        HttpHeaders headers = new HttpHeaders();

        headers.put("Content-Type", " application/json;charset=UTF-8");
        if (!TextUtils.isEmpty(UserPrefs.getToken())) {
            headers.put("Authorization", UserPrefs.getToken());
        } else {
            headers.put("Authorization", "");
        }
        MediaType JSON = MediaType.parse("multipart/form-data");
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("file", file);
        } catch (Exception e) {
        }
        if (isShowLog) {
            Log.e(TAG + "postStart请求地址", requestUrl + apiName);
            Log.e(TAG + "postStart请求参数", json + "");
        }
        // The file's raw bytes become the whole request body, typed multipart/form-data with no
        // form part around them, and no appType header is set.
        RequestBody body = RequestBody.create(JSON, file);
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60000).addCommonHeaders(headers);
        OkGo.<String>post(requestUrl + apiName)
                .tag(context)
                .cacheMode(CacheMode.DEFAULT)
                .requestBody(body)
                .execute(okGoCallBack);
    }

    /***************************
     * post请求
     *******************************/
    public void postStartByJson(String name, JSONArray value, String eName, String eValue) {
        HttpHeaders headers = new HttpHeaders();

        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("appType", "1");
        if (!TextUtils.isEmpty(UserPrefs.getToken()))
            headers.put("Authorization", UserPrefs.getToken());
        else
            headers.put("Authorization", "");

        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        String json = null;

        JSONObject jsonObject = new JSONObject();
        try {

            // eName goes in before name, and the url parameters after both, so a later put with
            // the same key replaces the earlier value.
            jsonObject.put(eName, eValue);
            jsonObject.put(name, value);
            if (paramsData != null && paramsData.urlParamsMap != null && paramsData.urlParamsMap.size() > 0) {
                for (Map.Entry<String, List<String>> entry : paramsData.urlParamsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        List<String> list = entry.getValue();
                        if (list != null && list.size() > 0) {
                            try {
                                jsonObject.put(entry.getKey().toString(), list.get(0));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                json = jsonObject.toString();
            }
        } catch (Exception e) {
        }
        if (isShowLog) {
            Log.e(TAG + "postStart请求地址", requestUrl + apiName);
            Log.e(TAG + "postStart请求参数", json + "");
        }

        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60000).addCommonHeaders(headers);
        OkGo.<String>post(requestUrl + apiName)
                .tag(context)
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject)
                .execute(okGoCallBack);
    }

    /**
     * Same as the four-argument form, without the extra string field.
     */
    public void postStartByJson(String name, JSONArray value) {
        HttpHeaders headers = new HttpHeaders();

        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("appType", "1");
        if (!TextUtils.isEmpty(UserPrefs.getToken()))
            headers.put("Authorization", UserPrefs.getToken());
        else
            headers.put("Authorization", "");

        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        String json = null;

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(name, value);
            if (paramsData != null && paramsData.urlParamsMap != null && paramsData.urlParamsMap.size() > 0) {
                for (Map.Entry<String, List<String>> entry : paramsData.urlParamsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        List<String> list = entry.getValue();
                        if (list != null && list.size() > 0) {
                            try {
                                jsonObject.put(entry.getKey().toString(), list.get(0));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                json = jsonObject.toString();
            }
        } catch (Exception e) {
        }
        if (isShowLog) {
            Log.e(TAG + "postStart请求地址", requestUrl + apiName);
            Log.e(TAG + "postStart请求参数", json + "");
        }

        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60000).addCommonHeaders(headers);
        OkGo.<String>post(requestUrl + apiName)
                .tag(context)
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject)
                .execute(okGoCallBack);
    }

    /***************************
     * post请求
     *******************************/
    public void postStart() {
        HttpHeaders headers = new HttpHeaders();

        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("appType", "1");
        if (!TextUtils.isEmpty(UserPrefs.getToken()))
            headers.put("Authorization", UserPrefs.getToken());
        else
            headers.put("Authorization", "");

        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        String json = null;

        JSONObject jsonObject = new JSONObject();
        // The body holds only the first value of each url parameter as a string, e.g. {a:[1,2],
        // b:[3]} becomes {"a":"1","b":"3"}; with no parameters it is "{}". There is no outer try
        // here, and the string is sent through requestBody.
        if (paramsData != null && paramsData.urlParamsMap != null && paramsData.urlParamsMap.size() > 0) {
            for (Map.Entry<String, List<String>> entry : paramsData.urlParamsMap.entrySet()) {
                if (entry.getValue() != null) {
                    List<String> list = entry.getValue();
                    if (list != null && list.size() > 0) {
                        try {
                            jsonObject.put(entry.getKey().toString(), list.get(0));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            json = jsonObject.toString();
        }

        if (isShowLog) {
            Log.e(TAG + "postStart请求地址", requestUrl + apiName);
            Log.e(TAG + "postStart请求参数", json + "");
        }

        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60000).addCommonHeaders(headers);
        OkGo.<String>post(requestUrl + apiName)
                .tag(context)
                .cacheMode(CacheMode.DEFAULT)
                .requestBody(body)
                .execute(okGoCallBack);
    }

    /***************************
     * postFile请求
     *******************************/
    public void postFileStart() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "multipart/form-data");
        // Here the token is sent only when isLogin finds a cached user with an id, not merely when
        // a token string is stored.
        if (UserPrefs.isLogin()) {
            headers.put("Authorization", UserPrefs.getToken());
        } else {
            headers.put("Authorization", "");
        }
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60000).addCommonHeaders(headers);
        // isMultipart forces a multipart body, so paramsData, including any files it holds, goes
        // as form parts.
        OkGo.<String>post(requestUrl + apiName)
                .tag(context)
                .isMultipart(true)
                .cacheMode(CacheMode.DEFAULT)
                .params(paramsData)
                .execute(okGoCallBack);

    }

    /**
     * OkGo calls onBefore, then onSuccess or onError, then onAfter.
     */
    private StringCallback okGoCallBack = new StringCallback() {

        @Override
        public void onSuccess(String body, Call call, Response response) {
            if (isShowLog) {
                Log.e(TAG + " 请求接口", response.request().url().toString());
                Log.e(TAG + " 数据返回", body);
            }
            // Any exception while parsing or inside a callback is only logged, so the caller gets
            // neither onSuccess nor onFail but still gets onFinish from onAfter.
            try {
                // A body that is not a JSON object throws here and falls to the catch below.
                JSONObject jsonObject = new JSONObject(body);
                String respMsg = "";
                if (jsonObject.has("code")) {
                    // getInt also accepts a numeric string such as "200".
                    int code = jsonObject.getInt("code");
                    // Reads "message" and falls back to "msg", or to "" when neither exists.
                    if (jsonObject.has("message")) {
                        respMsg = jsonObject.getString("message");
                    } else {
                        respMsg = jsonObject.optString("msg");
                    }
                    // handleResult runs before the code check, so failure codes can still yield
                    // data for onHandle.
                    T data = httpResult.handleResult(body);
                    // Codes 0 and 200 both count as success.
                    if (code == 0 || code == 200) {
                        apiCallBack.onSuccess(data);
                    } else if (code == 1001) {
                        // Code 1001 only broadcasts an Intent with action UPDATE.VER; ApiCallBack
                        // gets no outcome call, just onFinish.
                        Intent intent = new Intent();
                        intent.setAction("UPDATE.VER");
                        context.sendBroadcast(intent);
                    } else if (code == 401) {
                        MessageEventHelper.sendEmptyEvent(22);
                    } else {
                        // Other codes call onHandle with the parsed data when it is non-null, then
                        // onFail with the code in every case.
                        if (data != null)
                            apiCallBack.onHandle(data, code);
                        apiCallBack.onFail(code);
                    }
                } else {
                    // Without a code field, the outcome depends on whether the parser returned
                    // data; null data is reported as onFail(7).
                    T data = httpResult.handleResult(body);
                    if (data != null) {
                        apiCallBack.onSuccess(data);
                    } else {
                        apiCallBack.onFail(7);
                    }

                }
            } catch (Exception e) {
                Log.e(TAG, "响应数据异常：" + e.getMessage());
            }
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // onStart runs before sending, and onFinish runs after every outcome: success, error
            // or a failed parse.
            apiCallBack.onStart();
        }

        @Override
        public void onAfter(String s, Exception e) {
            super.onAfter(s, e);
            apiCallBack.onFinish();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            // With no HTTP response the code is -1; otherwise it is the HTTP status.
            int code = response == null ? -1 : response.code();
            apiCallBack.onFail(code);
        }

        @Override
        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            super.upProgress(currentSize, totalSize, progress, networkSpeed);
            if (isShowLog) {
                Log.e(TAG,
                        "currentSize：" + currentSize + ";"
                                + "totalSize：" + totalSize + ";"
                                + "progress：" + getPercentFormat(progress) + ";"
                                + "networkSpeed：" + networkSpeed);
            }
            // Upload progress is passed to the caller whether or not logging is on.
            apiCallBack.onUpProgress(currentSize, totalSize, progress, networkSpeed);
        }
    };

    /**
     * Truncates rather than rounds: 0.5f gives "50.0" and then "50%", and 0.999f gives "99%".
     */
    private String getPercentFormat(float f) {
        String percent = String.valueOf(f * 100);
        int indexOf = percent.indexOf(".");
        percent = percent.substring(0, indexOf);
        return percent + "%";
    }

    /**
     * True only when an active network exists and reports itself available; no active network
     * gives false.
     */
    private boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isAvailable();
        }
        return false;
    }
}
