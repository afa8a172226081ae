package com.brataren.fanyiruanjian.utils;

/**
 * File name checks of the document scan.
 */
public class FileUtil {

    /**
     * True when the text after the path's last dot is one of the suffixes (case as given).
     */
    public static boolean checkSuffix(String path, String[] suffixes) {
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String suffix = path.substring(dot + 1);
        for (String s : suffixes) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }
}
