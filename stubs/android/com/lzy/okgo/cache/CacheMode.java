package com.lzy.okgo.cache;

/**
 * OkGo 2.x 缓存模式的替身（stubs/android）：只有 DEFAULT，即按 HTTP 协议，不另做缓存。
 */
public enum CacheMode {
    DEFAULT
}
