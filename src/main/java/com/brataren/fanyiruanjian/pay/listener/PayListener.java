package com.brataren.fanyiruanjian.pay.listener;

public interface PayListener {
    /**
     * @param result what the pay SDK takes: the Alipay order string, or the WeChat request as JSON
     */
    void onSuccess(String result);

    void onError(String error);
}
