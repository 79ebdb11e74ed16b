/*
 * Callbacks that PluginManager calls with download progress, the finished file, or the failure.
 */
package cn.melvalix.library.network.download;

import java.io.File;

/**
 * 下载回调，在下载线程中调用。
 */
public interface OnDownloadListener {

    void onDownloadSuccess(String url, File file);

    //progress 为 0~1 的比例
    void onDownloading(String url, double progress);

    void onDownloadFailed(String url, Exception e);
}
