/*
 * Shows short toasts through the application context held in UserPrefs, so callers need no
 * Activity. All three methods behave the same and differ only in name.
 */
package com.calrivan.gaokao.utils;

import android.widget.Toast;

import cn.melvalix.library.network.UserPrefs;

/**
 * 短提示，用 Application（UserPrefs.application）显示，须在主线程调用。
 */
public class ToastUtil {

    public static void shorts(String msg) {
        Toast.makeText(UserPrefs.application, msg, Toast.LENGTH_SHORT).show();
    }

    //失败提示
    public static void error(String msg) {
        Toast.makeText(UserPrefs.application, msg, Toast.LENGTH_SHORT).show();
    }

    //成功提示
    public static void success(String msg) {
        Toast.makeText(UserPrefs.application, msg, Toast.LENGTH_SHORT).show();
    }
}
