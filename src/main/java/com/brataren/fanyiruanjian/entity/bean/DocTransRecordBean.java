package com.brataren.fanyiruanjian.entity.bean;

/**
 * The remote state of a recorded document translation: status "SUCCESS" (the result file at
 * fileSrcUrl can be fetched) or "FAILURE" (the service no longer has it).
 */
public class DocTransRecordBean {
    private String status;
    private String fileSrcUrl;

    public DocTransRecordBean(String status, String fileSrcUrl) {
        this.status = status;
        this.fileSrcUrl = fileSrcUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getFileSrcUrl() {
        return fileSrcUrl;
    }
}
