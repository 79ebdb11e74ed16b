/*
 * Resolves an image URL to the file Glide keeps for it on disk, downloading the image if needed;
 * one method uses the Glide 4 request API and the other uses the older call form.
 */
package com.calrivan.gaokao.picture;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageCacheUtils {

    /**
     * 根据url获取缓存图片的路径
     * glide 4.x的使用
     *
     * @return returnFile.getAbsolutePath()  就是缓存图片的路径了
     */
    public static File getCacheFileTo4x(Context context, String url) {
        File returnFile = null;
        try {
            FutureTarget<File> futureTarget = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit();
            // get() blocks until the download ends, so this should run off the main thread; any
            // exception is printed and the method returns null.
            returnFile = futureTarget.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnFile;
    }

    /**
     * glide 3.x的使用
     */

    public static File getCacheFileTo3x(Context context, String url) {
        File returnFile = null;
        try {
            // SIZE_ORIGINAL requests the source at its full size.
            FutureTarget<File> future = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            returnFile = future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnFile;
    }
}
