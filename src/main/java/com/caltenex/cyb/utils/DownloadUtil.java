/*
 * Downloads a URL to a file on a background thread and reports to a DownloadCallback on the main
 * thread. getFilePath picks the app's files directory, and both downloadApk and PetUtil go through
 * download. download streams the response into a temporary file beside the target, posts throttled
 * progress as it goes, and then renames that file onto the target. Any failure deletes the
 * temporary file and posts error, so callers see either completed with the target or error, never
 * both.
 */
package com.caltenex.cyb.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caltenex.cyb.base.App;
import com.caltenex.cyb.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * 文件下载：安装包（AboutActivity）和宠物资源（PetUtil）共用同一个下载方法。
 *
 * Downloads run on a background thread; every DownloadCallback hook (started, progress,
 * completed, error) is delivered on the main thread, in that order.
 */
public class DownloadUtil {

    /**
     * One client is shared by every download. NO_PROXY skips any system proxy, and a read may wait
     * up to 60 s for the next bytes.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .proxy(Proxy.NO_PROXY)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    // 两次进度回调之间至少间隔的字节数
    private static final long PROGRESS_STEP = 64 * 1024;

    private DownloadUtil() {
    }

    /**
     * 下载目录（应用的外部文件目录，不可用时为内部文件目录），以 "/" 结尾
     */
    public static String getFilePath() {
        Context context = App.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The trailing "/" lets callers append a name directly, as downloadApk does with name +
        // ".apk".
        return dir.getAbsolutePath() + "/";
    }

    /**
     * 下载安装包到 getFilePath() + name + ".apk"
     */
    public static void downloadApk(String url, String name, DownloadCallback callback) {
        download(url, new File(getFilePath() + name + ".apk"), callback);
    }

    /**
     * 下载 url 到 target：先写临时文件，完整后再改名，所以 target 存在即为完整文件。
     * Package-private: PetUtil downloads through it too.
     */
    static void download(String url, File target, DownloadCallback callback) {
        // A null callback is replaced by a plain DownloadCallback so the later posts always have a
        // receiver.
        DownloadCallback cb = callback == null ? new DownloadCallback() : callback;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // started is posted before the URL check, so even an empty URL yields started followed by
        // error.
        mainHandler.post(cb::started);
        if (url == null || url.isEmpty()) {
            postError(mainHandler, cb, new IllegalArgumentException("下载地址为空"));
            return;
        }
        Thread thread = new Thread(() -> {
            File temp = null;
            try {
                File dir = target.getParentFile();
                // An existing directory is used as is. A missing one that mkdirs cannot create
                // fails the download.
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IOException("无法创建目录 " + dir);
                }
                // 每次下载用自己的临时文件，同一文件同时下载两次也不会互相写坏
                temp = File.createTempFile(target.getName(), ".tmp", dir);
                Request request = new Request.Builder().url(url).build();
                try (Response response = client.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body becomes an IOException, handled by the
                    // same catch as network failures.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("下载失败 HTTP " + response.code() + " " + url);
                    }
                    // contentLength is -1 when the server sends no length.
                    long max = body.contentLength();
                    long done = 0;
                    long reported = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            // With full 8192-byte reads, a post goes out every 8 reads, at 65,536
                            // bytes, then 131,072, and so on. done is copied into a final local
                            // for the lambda.
                            if (done - reported >= PROGRESS_STEP) {
                                reported = done;
                                long progress = done;
                                mainHandler.post(() -> cb.progress(progress, max));
                            }
                        }
                    }
                    // This posts the tail not yet reported. A 100,000-byte file reports 65,536,
                    // then 100,000 here. An unknown length reports total as max, so the last
                    // report reads complete.
                    if (reported != done) {
                        long total = done;
                        mainHandler.post(() -> cb.progress(total, max < 0 ? total : max));
                    }
                }
                // If a plain rename fails, the old target is deleted and the rename retried. Only
                // when both fail is the download an error.
                if (!temp.renameTo(target) && !(target.delete() && temp.renameTo(target))) {
                    throw new IOException("无法保存 " + target);
                }
                Timber.d("下载完成 %s", target);
                mainHandler.post(() -> cb.completed(target));
            } catch (Exception e) {
                // Removes the partial temporary file so failed downloads leave nothing behind.
                if (temp != null) {
                    temp.delete();
                }
                postError(mainHandler, cb, e);
            }
        }, "download");
        thread.start();
    }

    private static void postError(Handler mainHandler, DownloadCallback cb, Exception e) {
        Timber.e(e);
        mainHandler.post(() -> cb.error(e));
    }
}
