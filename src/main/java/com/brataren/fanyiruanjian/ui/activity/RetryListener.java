package com.brataren.fanyiruanjian.ui.activity;

import callback.StatusCallback;

public class RetryListener implements StatusCallback {

    public final TranslateCallback callback;

    public RetryListener(TranslateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStatus(Integer action, String data) {
        // Only status 1 re-uploads the same file; any other status does nothing.
        if (action == 1) callback.owner.upload(callback.filePath);
    }
}
