/*
 * Holds counts for one document identified by fileId.
 */
package com.brataren.fanyiruanjian.entity.bean;

public class DocCountBean {

    /**
     * charCount : 15
     * fileId : 89f778106197
     */

    private int charCount;
    private String fileId;
    /**
     * pageCount and wordCount are boxed and have no setters, so they stay null unless the fields
     * are written directly; charCount defaults to 0.
     */
    private Integer pageCount;
    private Integer wordCount;

    public Integer getPageCount() {
        return pageCount;
    }

    public Integer getWordCount() {
        return wordCount;
    }

    public int getCharCount() {
        return charCount;
    }

    public void setCharCount(int charCount) {
        this.charCount = charCount;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
