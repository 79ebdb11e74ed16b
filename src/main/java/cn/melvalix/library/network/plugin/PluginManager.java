/*
 * Downloads a file by URL into the cache's download folder on an OkHttp background thread and
 * reports progress and the result to an OnDownloadListener. getInstance hands out one lazily
 * created manager, and its single OkHttpClient serves every call. The file name comes from the
 * URL's last path segment. An existing file is reused unless isCover is set, and a failed transfer
 * deletes the partial file.
 */
package cn.melvalix.library.network.plugin;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.melvalix.library.network.download.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装包到应用缓存目录下的 download/，在后台线程回调进度与结果。
 */
public class PluginManager {
    private static PluginManager instance;
    /**
     * One client for all downloads, so calls share its connection pool and dispatcher threads.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * size 为接口给出的包大小，不使用，进度按响应长度计算；isCover 为 false 且已下载过时直接用旧文件。
     */
    public void downHostApk(Context context, final String url, Object size, boolean isCover, final OnDownloadListener listener) {
        String name = Uri.parse(url).getLastPathSegment();
        // A URL ending in / has no last segment, so the fallback name is used; two URLs with the
        // same last segment write to the same file.
        if (TextUtils.isEmpty(name)) {
            name = "update.apk";
        }
        File dir = new File(context.getCacheDir(), "download");
        // The mkdirs result is ignored. If the folder cannot be made, opening the output stream
        // fails and is reported as a download failure.
        dir.mkdirs();
        final File file = new File(dir, name);
        if (!isCover && file.exists()) {
            // This shortcut calls onDownloadSuccess synchronously on the caller's thread, unlike
            // the network path.
            listener.onDownloadSuccess(url, file);
            return;
        }

        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancellation arrive here before any file is opened, so an
                // earlier file is left untouched.
                listener.onDownloadFailed(url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is turned into an IOException so it takes the same
                        // delete-and-fail path.
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; then no progress is
                    // reported, only the final result.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int lastPercent = -1;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            current += len;
                            //每变动 1% 回调一次
                            if (total > 0 && (int) (current * 100 / total) != lastPercent) {
                                // With total 1,000,000 and 8192-byte reads, the first chunk gives
                                // percent 0, which differs from -1, so it reports progress
                                // 0.008192; 16384 gives 1 and reports again.
                                lastPercent = (int) (current * 100 / total);
                                listener.onDownloading(url, (double) current / total);
                            }
                        }
                    } finally {
                        // Closing in finally releases the file even when a read or write fails
                        // midway.
                        out.close();
                    }
                    // Success is reported only after the stream is closed, so the listener sees a
                    // complete file.
                    listener.onDownloadSuccess(url, file);
                } catch (IOException e) {
                    // Removes the partial file so that a later call with isCover false does not
                    // take it for a finished download.
                    file.delete();
                    listener.onDownloadFailed(url, e);
                } finally {
                    // Closes the response body whether the copy succeeded or failed, releasing the
                    // connection.
                    response.close();
                }
            }
        });
    }
}
