/*
 * Wraps one shared Gson for parsing and writing JSON, turns any object into a UTF-8 JSON request
 * body for OkHttp, and reads an asset file into a string.
 */
package com.brataren.fanyiruanjian.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON helpers: parse, write, read an asset and wrap a map as a JSON request body.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T formJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static RequestBody toRequestBody(Object object) {
        // The object is serialized by the same Gson as toJson, so both give the same text.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(object));
    }

    public static String getJsonFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable asset yields an empty string rather than an exception.
            return "";
        }
    }
}
