/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * the external one. Sizes are summed recursively and formatted with two decimals in the largest
 * fitting unit. Deleting removes only what is inside the directories.
 */
package com.brataren.fanyiruanjian.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存：内部与外部缓存目录的大小与清理
 */
public class CacheUtil {

    /**
     * Size of the internal cache dir plus the external one (when mounted), formatted as K/M/G/T;
     * below one kilobyte it is "0K".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The external dir counts only while storage is mounted.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes the contents of both cache dirs; the dirs themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        // A null dir, or one whose listing fails, is skipped quietly.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children go first because File.delete fails on a directory that is not empty.
            if (child.isDirectory()) deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A missing path counts as 0 and a plain file as its length, so the recursion ends at
        // files.
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Example: 1536 bytes gives 1.5, so "1.50K"; 5242880 bytes gives 5120 K, one division
        // makes 5, so "5.00M".
        double kiloByte = size / 1024;
        if (kiloByte < 1) return "0K";
        String[] units = {"K", "M", "G"};
        for (String unit : units) {
            if (kiloByte < 1024) return format(kiloByte) + unit;
            kiloByte /= 1024;
        }
        // Reached only at 1024 G or more.
        return format(kiloByte) + "T";
    }

    private static String format(double value) {
        // Going through Double.toString rounds the printed decimal value half up to two places.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
