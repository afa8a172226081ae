/*
 * Streams an HTTP GET response into a file on one shared background thread, reporting percent
 * progress and then success, or failure with a message, through a DownloadCallback. getInstance
 * hands out the one downloader, so every call shares its OkHttp client and queue; download only
 * queues the work and returns at once.
 */
package com.brataren.fanyiruanjian.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on a background thread; the callback runs on that thread.
 */
public class FileDownloader {

    public interface DownloadCallback {
        void onDownloadSuccess();

        void onDownloadFailed(String str);

        void onProgress(int progress);
    }

    private static FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * A single worker runs the queued downloads one after another, in the order download was
     * called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(String url, String path, DownloadCallback callback) {
        executor.execute(() -> {
            File target = new File(path);
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callback.onDownloadFailed("HTTP " + response.code());
                    return;
                }
                // contentLength is -1 when the server sends no length, and the check below then
                // skips progress reports.
                long total = body.contentLength();
                long done = 0;
                target.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Long arithmetic keeps done * 100 from overflowing; for total 200000
                            // and done 50000 this reports 25.
                            callback.onProgress((int) (done * 100 / total));
                        }
                    }
                }
                callback.onDownloadSuccess();
            } catch (Exception e) {
                // Any exception, including one thrown from the callbacks above, removes whatever
                // part of the file was written.
                target.delete();
                callback.onDownloadFailed(String.valueOf(e.getMessage()));
            }
        });
    }
}
