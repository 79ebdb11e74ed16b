/*
 * Stand-in for Banner 1.x (com.youth.banner), which no registry here serves:
 * only the members the app calls, written from its callers.
 */
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页动画
 */
public class Transformer {
    /**
     * 默认：普通左右滑动
     */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
