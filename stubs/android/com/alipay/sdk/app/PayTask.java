/*
 * Unlike Alipay's SDK, payV2 pays nothing: resultStatus is testPayService's answer, 4000 if it
 * throws, 6001 without it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 支付宝 PayTask 的替身（stubs/android，计费服务）：本机没有支付宝，payV2 总是答“未支付”
 * （resultStatus 6001）。只有放在测试代码同一包（src/test/java 下 com.alipay.sdk.app）里的测试
 * 能设置 testPayService 扮演支付服务（返回 resultStatus）；它没有公开的设置方法。
 */
public class PayTask {
    //测试专用：为 null 时一律未支付
    static Callable<String> testPayService;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (testPayService != null) {
            try {
                result.put("resultStatus", testPayService.call());
            } catch (Exception e) {
                result.put("resultStatus", "4000");
            }
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "未支付：本机没有支付宝");
        }
        result.put("result", "");
        return result;
    }
}
