/*
 * Wraps Glide so that screens can load images into an ImageView with a few fixed option sets: crop
 * or fit mode, placeholder and error images, memory-cache use, disk-cache strategy and rounded
 * corners. Each method builds a RequestOptions and passes the source through
 * Glide.with(context).load(...).apply(...).into(...), which starts the request. It also maps a
 * picture-library LocalMedia item to the path to show, and clears that library's cache files once
 * storage permission has been granted.
 */
package com.calrivan.gaokao.picture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.melvalix.library.baseui.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.luck.picture.lib.permissions.PermissionChecker;

public class GlideUtils {

    /**
     * The placeholder id also serves as the error image; skipping the memory cache makes each load
     * decode again from the RESOURCE disk cache, which keeps only the transformed result.
     */
    public static void loadImageCC(Context context, Object res, ImageView iv, int placehorlder) {
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(placehorlder) //加载成功之前占位图
                .error(placehorlder)//加载错误之后的错误图
                .dontAnimate()
                .centerCrop()
                .skipMemoryCache(true)//是否跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存到磁盘

        Glide.with(context).load(res)
                .apply(mRequestOptions)
                .into(iv);
    }
    /**
     * Object overload with no placeholder, error image or explicit crop, so the view's own scale
     * type decides how the image fits.
     */
    public static void loadImageCC(Context context, Object res, ImageView iv) {
        RequestOptions mRequestOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存到磁盘

        Glide.with(context).load(res)
                .apply(mRequestOptions)
                .into(iv);
    }


    /**
     * Java picks this overload over the Object one whenever the argument's static type is String;
     * the source goes through setPreviewPath first, and a failed load shows the app logo.
     */
    public static void loadImageCC(Context context, String res, ImageView iv) {
        RequestOptions mRequestOptions = new RequestOptions()
                .error(R.drawable.ic_logo)//加载错误之后的错误图
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存到磁盘

        Glide.with(context).load(setPreviewPath(res))
                .apply(mRequestOptions)
                .into(iv);
    }


    /**
     * asBitmap decodes even animated sources as a still bitmap, and centerInside shrinks the image
     * to fit inside the view without cropping.
     */
    public static void loadImageCI(Context context, Object res, ImageView iv) {
        RequestOptions mRequestOptions = new RequestOptions()
                .centerInside()
                .skipMemoryCache(true)//是否跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存到磁盘

        Glide.with(context).asBitmap().load(res)
                .apply(mRequestOptions)
                .into(iv);
    }

    public static void loadImage(Context context, Object res, ImageView iv,int error) {
        RequestOptions mRequestOptions = new RequestOptions()
                .error(error)//加载错误之后的错误图
                .dontAnimate()
                .skipMemoryCache(true)//是否跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存到磁盘

        Glide.with(context).load(res)
                .apply(mRequestOptions)
                .into(iv);
    }


    /**
     * 加载圆角图片
     */
    public static void loadImageRounded(Context context, LocalMedia res, ImageView iv, int dp) {
        RequestOptions options = new RequestOptions()
                .error(R.drawable.empty_ic_data)//加载错误之后的错误图
                .dontAnimate();
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped image; the
        // dp radius goes through DensityUtil.dip2px first.
        options = options.transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, dp)));
        options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // A content path is wrapped as a Uri only for an item that is neither cropped nor
        // compressed, because only then does getLocalMediaPath return the original path; in every
        // other case the chosen path string is passed as it is.
        Glide.with(context).
                load(PictureMimeType.isContent(getLocalMediaPath(res)) && !res.isCut() && !res.isCompressed()
                        ? Uri.parse(getLocalMediaPath(res)) : getLocalMediaPath(res))
                .apply(options)
                .into(iv);
    }

    /**
     * 加载圆角图片
     */
    public static void loadImageRounded(Context context, String res, ImageView iv, int dp, int deId) {
        RequestOptions options = new RequestOptions()
                .error(context.getResources().getDrawable(deId))//加载错误之后的错误图
                .dontAnimate();
        options = options.transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, dp)));
        options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(setPreviewPath(res)).apply(options).into(iv);
    }

    /**
     * 加载圆角图片
     */
    public static void loadImageRounded(Context context, String res, ImageView iv, int dp) {
        // A null or empty source returns without touching the view. A radius of zero or less falls
        // back to the String loadImageCC, and only the rounded branch loads res directly.
        if(!TextUtils.isEmpty(res)) {
            if (dp > 0) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.empty_ic_data)//加载错误之后的错误图
                        .dontAnimate();
                options = options.transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, dp)));
                options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context).load(res).apply(options).into(iv);
            } else {
                loadImageCC(context, res, iv);
            }
        }
    }


    /**
     * 加载图片
     */
    public static void loadImage(Context context, String res, ImageView iv) {
        RequestOptions options = new RequestOptions()
                .error(R.drawable.empty_ic_data)//加载错误之后的错误图
                .dontAnimate().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(setPreviewPath(res)).apply(options).into(iv);
    }



    /**
     * 清除缓存
     */
    public static void clearCache(Activity activity) {
        // Without write permission the method only asks for it, with request code 1, and deletes
        // nothing, so the caller has to call it again after the grant.
        boolean isReadWrite = PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isReadWrite) {
            PictureCacheManager.deleteAllCacheDirRefreshFile(activity);
        } else {
            PermissionChecker.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * 获取LocalMedia 资源
     */
    public static String getLocalMediaPath(LocalMedia media) {
        // Picks the cropped path when the item is cropped but not compressed, the original path
        // when it is neither, and the compressed path whenever it is compressed; for example, an
        // item that is both cropped and compressed gives getCompressPath.
        return media.isCut() && !media.isCompressed() ? media.getCutPath() :
                !media.isCut() && !media.isCompressed()
                        ? media.getPath() : media.getCompressPath();
    }

    public static String setPreviewPath(String path) {
        return "";
    }
}
