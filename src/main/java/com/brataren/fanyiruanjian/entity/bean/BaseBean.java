package com.brataren.fanyiruanjian.entity.bean;

/**
 * The app server's plain answer: success flag, error code and message, and a text result.
 */
public class BaseBean {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private String result;

    public boolean getSuccess() {
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getResult() {
        return result;
    }
}
