/*
 * Holds one Retrofit built on Api.getBaseUrl and creates service proxies from it. The OkHttp
 * timeouts allow two minutes to read or write large uploads, and every call's callback is
 * delivered on the main thread.
 */
package net;

import android.os.Handler;
import android.os.Looper;

import com.brataren.fanyiruanjian.api.Api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the picture service on the app server, with long upload timeouts; its answers arrive on
 * the main thread.
 */
public class RetrofitClient {

    /**
     * Class-holder idiom: the JVM initialises INSTANCE once, on first access to Holder, with no
     * locking in this code.
     */
    public static class Holder {
        public static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    /**
     * Built in a field initialiser, so it is ready before create can be called.
     */
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Api.getBaseUrl())
            .client(new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build();

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
