/*
 * Singleton that starts a FileDownloader download to dir/fileName and relays its callbacks through
 * a main-thread Handler. The listener is captured when start is called, so setProgressListener
 * must come before start. Setting a new listener later leaves a running download reporting to the
 * old one. Progress and success reach that listener; a failure does not.
 */
package com.brataren.fanyiruanjian.core.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.utils.FileDownloader;

import java.io.File;

/**
 * Downloads a file into a folder (FileDownloader) and reports progress and completion on the main
 * thread to the one listener set last. A failure is told to the user and closes the page's
 * loading view.
 */
public class DownloadManager {

    public interface ProgressListener {
        void progressChanged(int progress);

        void progressCompleted(String path);
    }

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static DownloadManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ProgressListener listener;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void start(Context context, String url, String dir, String fileName) {
        // Captured once, so this download's callbacks keep going to this listener even if another
        // one is set later.
        final ProgressListener l = listener;
        // For example, dir "/sdcard/Download" and fileName "a.pdf" give "/sdcard/Download/a.pdf",
        // the path handed to progressCompleted.
        final String path = new File(dir, fileName).getAbsolutePath();
        FileDownloader.getInstance().download(url, path, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadSuccess() {
                main.post(() -> l.progressCompleted(path));
            }

            @Override
            public void onDownloadFailed(String str) {
                main.post(() -> {
                    // The loading dialog is closed only when context is a BaseActivity; any other
                    // context gets just the toast.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).hideLoading();
                    }
                    Toast.makeText(context, "下载失败：" + str, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onProgress(int progress) {
                main.post(() -> l.progressChanged(progress));
            }
        });
    }
}
