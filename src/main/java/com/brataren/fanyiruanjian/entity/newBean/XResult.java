package com.brataren.fanyiruanjian.entity.newBean;

/**
 * Answer of the picture service: code "0" with result (a JSON text), "expired" when the token
 * must be renewed, any other code with msg.
 */
public class XResult {
    public String code;
    public String msg;
    public String result;
}
