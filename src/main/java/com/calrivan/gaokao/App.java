/*
 * Initializes BaseNet and ParamPrefs in onCreate, which runs once per process before any activity
 * or service is created.
 */
package com.calrivan.gaokao;

import android.app.Application;

import cn.melvalix.library.network.BaseNet;

import com.calrivan.gaokao.pref.ParamPrefs;

/**
 * 应用入口：任何界面之前先初始化网络库与本地缓存
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseNet.init(this);
        ParamPrefs.init(this);
    }
}
