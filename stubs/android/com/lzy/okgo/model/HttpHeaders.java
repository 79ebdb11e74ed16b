package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * OkGo 2.x HttpHeaders 的替身（stubs/android）：按名字存放请求头，同名的覆盖。
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void putAll(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }
}
