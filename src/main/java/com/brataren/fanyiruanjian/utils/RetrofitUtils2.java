/*
 * Builds, once, a Retrofit client for the same base URL as RetrofitUtils but with its own OkHttp
 * client: 30 seconds to connect, 120 to read or write, and no logging.
 */
package com.brataren.fanyiruanjian.utils;

import com.brataren.fanyiruanjian.api.Api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Retrofit for the document translation service (count and translate uploads, long timeouts).
 */
public class RetrofitUtils2 {

    private static RetrofitUtils2 instance;
    private final Retrofit retrofit;

    private RetrofitUtils2() {
        // Reuses RetrofitUtils.build, so the converter and the call adapter match the other
        // clients.
        retrofit = RetrofitUtils.build(Api.getBaseUrl(), new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build());
    }

    public static synchronized RetrofitUtils2 getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils2();
        }
        return instance;
    }

    public <T> T netCreate(Class<T> service) {
        return retrofit.create(service);
    }
}
