/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry here serves:
 * only the members the app calls, written from its callers.
 */
package com.luck.picture.lib.engine;

import android.content.Context;

/**
 * 网络图片的本地缓存路径
 */
public interface CacheResourcesEngine {
    String onCachePath(Context context, String url);
}
