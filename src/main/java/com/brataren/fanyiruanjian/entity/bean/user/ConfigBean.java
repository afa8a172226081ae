/*
 * Answer carrying the document service's app id and key under result, both still encrypted; a
 * caller checks getSuccess and a non-null result before reading either value.
 */
package com.brataren.fanyiruanjian.entity.bean.user;

/**
 * The document service's keys, each encrypted (decrypted with MyUtils.decrypt).
 */
public class ConfigBean {
    private boolean success;
    private Result result;

    public boolean getSuccess() {
        return success;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String baiduAppId;
        private String baiduAppKey;

        public String getBaiduAppId() {
            return baiduAppId;
        }

        public String getBaiduAppKey() {
            return baiduAppKey;
        }
    }
}
