package com.brataren.fanyiruanjian.pay.listener;

public interface QueryListener {
    /**
     * @param s              "SUCCESS" (paid), "RETRY" (not paid yet) or "FAIL" (closed unpaid)
     * @param queryListener  this listener, to query again with
     */
    void onSuccess(String s, QueryListener queryListener);

    void onError(String s);
}
