/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry here serves:
 * only the members the app calls, written from its callers.
 */
package com.luck.picture.lib.config;

/**
 * 媒体类型
 */
public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /**
     * 是否 content:// 地址
     */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }
}
