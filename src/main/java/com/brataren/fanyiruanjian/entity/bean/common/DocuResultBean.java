package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * The app server's document result: the translated file's URL, or a "not ready" error code.
 */
public class DocuResultBean {
    private boolean success;
    private String errorCode;
    private ResultBean result;

    public boolean getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String fileSrcUrl;

        public String getFileSrcUrl() {
            return fileSrcUrl;
        }
    }
}
