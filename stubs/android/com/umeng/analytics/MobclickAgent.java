package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * 友盟页面统计的替身（stubs/android，统计服务）：不上报，只打一行日志。
 */
public class MobclickAgent {

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "onPause " + context.getClass().getSimpleName());
    }
}
