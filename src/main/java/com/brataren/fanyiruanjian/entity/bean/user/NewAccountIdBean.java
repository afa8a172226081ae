package com.brataren.fanyiruanjian.entity.bean.user;

/**
 * Answer to the new account id request: the id as result.
 */
public class NewAccountIdBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
