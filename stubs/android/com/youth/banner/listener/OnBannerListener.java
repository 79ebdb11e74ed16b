/*
 * Stand-in for Banner 1.x (com.youth.banner), which no registry here serves:
 * only the members the app calls, written from its callers.
 */
package com.youth.banner.listener;

/**
 * 点击轮播图
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
