package com.brataren.fanyiruanjian.utils;

import android.content.Context;

import java.io.File;

/**
 * Paths and types for the document reader.
 */
public class FileUtils {

    /**
     * The reader's temporary folder inside the app's cache, created when missing.
     */
    public static String createCachePath(Context context) {
        File dir = new File(context.getCacheDir(), "TbsReaderTemp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The lower-case text after the last dot of the file name, or "" when it has none.
     */
    public static String getFileType(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
