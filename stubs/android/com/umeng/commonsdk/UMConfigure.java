package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * 友盟统计初始化的替身（stubs/android，统计服务）：不上报，只打一行日志。
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Ignores appKey, deviceType and pushSecret, which the Umeng SDK initializes with.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init " + channel);
    }
}
