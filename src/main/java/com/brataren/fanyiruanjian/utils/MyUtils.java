/*
 * Gathers unrelated Android helpers: clipboard, version name, a styled link span, click
 * throttling, a foreground check, opening the market or the app's settings page, date formatting,
 * copying a content uri into the cache, and AES decryption. The only shared state is the time of
 * the last accepted click, held in static fields that isFastClick reads and writes without
 * locking, so it expects calls from one thread, such as the UI thread.
 */
package com.brataren.fanyiruanjian.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.brataren.fanyiruanjian.ui.activity.NetworkActivity;
import com.brataren.fanyiruanjian.utils.uuid.AESUtil;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small app-wide helpers.
 */
public class MyUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first call always passes, because the current time minus 0 is far over
     * the delay.
     */
    private static long lastClickTime;

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A link span that opens the user agreement (0) or the privacy policy (1).
     */
    public static ClickableSpan getClickSpan(Context context, int i) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NetworkActivity.launch(context, i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour and the underline change; the other paint settings come from the
                // surrounding text.
                ds.setColor(0xFF2F6BFF);
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * True for the first click, false for any click within a second of the last accepted one.
     */
    public static boolean isFastClick() {
        // Only accepted clicks move lastClickTime. With clicks at 5000, 5600 and 6000 ms, the
        // first passes, the second is rejected (600 < 1000) and the third passes (1000 >= 1000).
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean isForeground(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The entry whose process name equals the package name decides; without such an entry
            // the app counts as not in the foreground.
            if (info.processName.equals(activity.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Opens the app's page in the installed app market.
     */
    public static void praiseWelcome(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            // NEW_TASK lets a non-Activity context start the market activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Reached when no installed app handles the market link, because startActivity then
            // throws.
            android.widget.Toast.makeText(context, "未找到应用市场", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the system page of this app, where self-start and other permissions are set.
     */
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String timeStampDate(long time, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // Formats in the device's default time zone; Locale.CHINA only affects the pattern letters
        // that depend on the locale.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /**
     * Copies a content uri into the app's cache and returns the copy; a file uri is returned as it is.
     */
    public static File uriToFileApiQ(Context context, Uri uri) {
        // A uri with no scheme is read as a plain file path, so no copy is made.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        // The fallback name is the current time in milliseconds, used when the provider gives no
        // display name.
        String name = String.valueOf(System.currentTimeMillis());
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        }
        // A file of the same name already in the cache is overwritten.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            // NullPointerException covers openInputStream returning null; the caller then gets
            // null instead of a file.
            return null;
        }
        return file;
    }

    /**
     * Decrypts a value the app server sent encrypted (AES, see AESUtil) with the given key; null
     * when it cannot be decrypted.
     */
    public static String decrypt(String content, String key) {
        return AESUtil.decrypt(content, key);
    }

}
