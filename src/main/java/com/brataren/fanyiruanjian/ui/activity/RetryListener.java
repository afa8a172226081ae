/*
 * Resends the same image through the owning activity's upload when session renewal reports status
 * 1; other statuses do nothing.
 */
package com.brataren.fanyiruanjian.ui.activity;

import callback.StatusCallback;

public class RetryListener implements StatusCallback {

    public final TranslateCallback callback;

    public RetryListener(TranslateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStatus(Integer status, String data) {
        if (status == 1) callback.owner.upload(callback.filePath);
    }
}
