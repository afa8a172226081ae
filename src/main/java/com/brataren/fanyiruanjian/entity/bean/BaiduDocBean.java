package com.brataren.fanyiruanjian.entity.bean;

/**
 * The document translation service's answer: error_code ("52000" is success), error_msg and data
 * (DocCountBean for the count, DocTransBean for the translation request).
 */
public class BaiduDocBean<T> {
    private String error_code;
    private String error_msg;
    private T data;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public T getData() {
        return data;
    }
}
