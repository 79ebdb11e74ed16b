package com.umeng.socialize.bean;

/**
 * 友盟分享平台枚举的替身（stubs/android）：只有调用方用到的平台。
 */
public enum SHARE_MEDIA {
    SINA
}
