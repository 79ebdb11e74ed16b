/*
 * Picks the API base address on every call, so a changed system property or debug flag takes
 * effect on the next call.
 */
package com.calrivan.gaokao.api;

import cn.melvalix.library.network.api.ApiConfig;

/**
 * 接口地址（不带结尾的 /）。设置了系统属性 gaokao.api 时用它（如 http://127.0.0.1:8090），
 * 否则按 ApiConfig.isDebug 选测试或正式服务器。
 */
public class ApiURL {

    public static String getBaseApi() {
        String api = System.getProperty("gaokao.api");
        // An empty property falls through to the debug-or-release choice.
        if (api != null && api.length() > 0) {
            return api;
        }
        if (ApiConfig.isDebug) {
            return "http://debug.example:20071";
        } else {
            return "https://api.example";
        }
    }
}
