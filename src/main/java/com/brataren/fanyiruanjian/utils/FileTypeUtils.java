package com.brataren.fanyiruanjian.utils;

import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers: writes a base64 text (an image from the server) to a file.
 */
public class FileTypeUtils {

    public static void writeFile(String base64, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        }
    }
}
