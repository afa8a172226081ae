/*
 * Holds up to four lazily built Retrofit clients with Gson conversion and RxJava2 call adapters,
 * all pointed at the same base URL; each slot pairs a timeout with a logging choice. build is
 * shared with RetrofitUtils2, so both use the same converter and adapter setup.
 */
package com.brataren.fanyiruanjian.utils;

import android.util.Log;

import com.brataren.fanyiruanjian.api.Api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app server (Api.getBaseUrl). getInstance serves the account calls,
 * getInstance2 the document calls with longer timeouts; showLog logs each call's path and status.
 */
public class RetrofitUtils {

    /**
     * Slots: 0 is account calls without log, 1 is account calls with log, 2 is document calls
     * without log, and 3 is document calls with log.
     */
    private static final RetrofitUtils[] INSTANCES = new RetrofitUtils[4];
    private final Retrofit retrofit;

    private RetrofitUtils(int timeoutSeconds, boolean showLog) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        if (showLog) {
            // Logs after proceed, so the status is known; if the call throws, no log line is
            // written.
            builder.addInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                Log.d("RetrofitUtils", chain.request().url().encodedPath() + " -> " + response.code());
                return response;
            });
        }
        retrofit = build(Api.getBaseUrl(), builder.build());
    }

    static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads asking for the same slot at once get one shared instance.
     */
    private static synchronized RetrofitUtils get(int index, int timeoutSeconds, boolean showLog) {
        if (INSTANCES[index] == null) {
            INSTANCES[index] = new RetrofitUtils(timeoutSeconds, showLog);
        }
        return INSTANCES[index];
    }

    public static RetrofitUtils getInstance(boolean showLog) {
        return get(showLog ? 1 : 0, 15, showLog);
    }

    public static RetrofitUtils getInstance2(boolean showLog) {
        // The 60-second timeout applies to connecting, reading and writing alike.
        return get(showLog ? 3 : 2, 60, showLog);
    }

    public <T> T netCreate(Class<T> service) {
        return retrofit.create(service);
    }
}
