/*
 * Thin wrapper over the Umeng SDK: init registers the app key and channel for a phone device, and
 * the two page hooks forward to MobclickAgent.
 */
package com.calrivan.gaokao.umeng;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟页面统计：启动时初始化，各页面 onResume/onPause 成对上报。
 */
public class UmApp {
    //占位，不是真实的 AppKey
    private static final String UM_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String CHANNEL = "official";

    public static void init(Application application) {
        // The final null is the push secret, which is left unset.
        UMConfigure.init(application, UM_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
