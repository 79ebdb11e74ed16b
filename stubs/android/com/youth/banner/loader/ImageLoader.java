/*
 * Stand-in for Banner 1.x (com.youth.banner), which no registry here serves:
 * only the members the app calls, written from its callers.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图加载：把一项数据显示到 ImageView
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
