package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * Answer to the login: on success the token and account id of the signed-in user.
 */
public class LoginBean {
    private boolean success;
    private String errorMsg;
    private ResultBean result;

    public LoginBean() {
    }

    /** A failed answer with the message to show. */
    public LoginBean(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String token;
        private String accountId;

        public String getToken() {
            return token;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
