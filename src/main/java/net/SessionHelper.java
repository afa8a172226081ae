/*
 * Posts the stored token to pic/renew. On code "0" it saves body.result as the new token and
 * reports status 1 with it; any other outcome reports status 0 with a message. The callback runs
 * on the main thread through RetrofitClient's executor.
 */
package net;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.entity.newBean.XResult;
import com.brataren.fanyiruanjian.utils.SPUtil;

import callback.StatusCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Renews an expired token on the server and stores the new one.
 */
public class SessionHelper {

    public static void renew(StatusCallback callback) {
        RetrofitClient.Holder.INSTANCE.create(ApiService.class)
                .renew(SPUtil.getToken(MyApplication.appContext))
                .enqueue(new Callback<XResult>() {
                    @Override
                    public void onResponse(Call<XResult> call, Response<XResult> response) {
                        XResult body = response.body();
                        // A missing body, such as an HTTP error that could not be converted, and a
                        // non-"0" code both fall to the failure branch.
                        if (body != null && "0".equals(body.code)) {
                            // The token is saved before the callback runs, so anything the
                            // callback does that reads SPUtil.getToken sees the new value.
                            SPUtil.putToken(MyApplication.appContext, body.result);
                            callback.onStatus(1, body.result);
                        } else {
                            callback.onStatus(0, body == null ? "HTTP " + response.code() : body.msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<XResult> call, Throwable t) {
                        // Network and conversion failures pass the throwable's message, which can
                        // be null.
                        callback.onStatus(0, t.getMessage());
                    }
                });
    }
}
