package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * Answer to the SMS code request.
 */
public class CodeBean {
    private boolean success;
    private String returnCode;

    public boolean isSuccess() {
        return success;
    }

    public String getReturnCode() {
        return returnCode;
    }
}
