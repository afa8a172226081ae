/*
 * Offers one file to other apps through a share chooser, passing it as a content uri with read
 * access granted.
 */
package com.brataren.fanyiruanjian.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a file to other apps through the system share sheet.
 */
public class ShareUtil {

    public static void shareDoc(Activity activity, String path) {
        // The authority must match a FileProvider declared for the app, and the path must lie in
        // its configured folders, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享文档"));
    }
}
