package net;

import com.brataren.fanyiruanjian.entity.newBean.XResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sorts the picture service's answer: onSuccess for code "0", onRetry when the token has
 * expired, onError for anything else or a failed call.
 */
public abstract class ApiCallback<T extends XResult> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(String message);

    public abstract void onRetry();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body == null) {
            onError("HTTP " + response.code());
        } else if ("expired".equals(body.code)) {
            onRetry();
        } else if ("0".equals(body.code)) {
            onSuccess(call, body);
        } else {
            onError(body.msg);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(t.getMessage());
    }
}
