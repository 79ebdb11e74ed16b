package com.calrivan.gaokao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.melvalix.library.baseui.util.DensityUtil;

/**
 * 图片工具
 */
public class ImageUtil {

    /**
     * 把图片资源按圆角矩形显示到 ImageView
     *
     * @param resId  图片资源 id
     * @param radius 圆角(dp)，0 为直角
     */
    public static void rectRoundBitmap(Context context, ImageView imageView, int resId, int radius) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCornerRadius(DensityUtil.dip2px(context, radius));
        imageView.setImageDrawable(drawable);
    }
}
