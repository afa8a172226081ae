package net;

import com.brataren.fanyiruanjian.utils.RetrofitUtils;

/**
 * Creates the picture service on the app server's client with the long upload timeouts.
 */
public class RetrofitClient {

    public static class Holder {
        public static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    public <T> T create(Class<T> service) {
        return RetrofitUtils.getInstance2(false).netCreate(service);
    }
}
