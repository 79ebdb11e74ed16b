/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry here serves:
 * only the members the app calls, written from its callers.
 */
package com.luck.picture.lib.manager;

import android.content.Context;

import com.luck.picture.lib.PictureSelectionModel;

import java.io.File;

/**
 * 选择器缓存
 */
public class PictureCacheManager {

    /**
     * 删除选择/拍摄时拷贝到缓存目录的文件
     */
    public static void deleteAllCacheDirRefreshFile(Context context) {
        File[] files = PictureSelectionModel.getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
