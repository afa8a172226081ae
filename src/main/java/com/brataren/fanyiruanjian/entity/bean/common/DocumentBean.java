package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * A document found by the document screen's scan: its path, type (the suffix) and file name.
 */
public class DocumentBean {
    private String filePath;
    private String fileType;
    private String fileName;

    public DocumentBean(String filePath, String fileType, String fileName) {
        this.filePath = filePath;
        this.fileType = fileType;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileName() {
        return fileName;
    }
}
