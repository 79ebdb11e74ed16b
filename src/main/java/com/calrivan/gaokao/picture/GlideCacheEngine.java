/*
 * Lets the picture library ask for the local file that Glide holds for an image URL, through one
 * lazily created shared engine instance.
 */
package com.calrivan.gaokao.picture;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {


    /**
     * Waits for ImageCacheUtils to fetch the file; if that fails the result is an empty string,
     * never null.
     */
    @Override
    public String onCachePath(Context context, String url) {
        String path = "";
        File cacheFile = ImageCacheUtils.getCacheFileTo4x(context, url);
        if (cacheFile != null) {
            path = cacheFile.getAbsolutePath();
        }
        return path;
    }

    private static GlideCacheEngine instance;

    private static final int GLIDE_VERSION = 4;

    private GlideCacheEngine() {

    }

    /**
     * Builds the instance on the first call and returns that same instance on later calls.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            synchronized (GlideCacheEngine.class) {
                if (instance == null) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }

}
