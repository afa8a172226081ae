/*
 * Plain data holder for one LocalFileBeanDao row, plus a selection flag that is not stored. The
 * DAO builds it through the ten-argument constructor and the setters, and binds it back through
 * the getters. Every persisted field therefore needs both accessors under the exact names the DAO
 * calls.
 */
package com.brataren.fanyiruanjian.db.bean;

/**
 * One translated document held locally through LocalFileBeanDao, which FileImpl reads and writes.
 * mLocalPath is the translated copy, mOriginPath the picked original. changeStatus is the remote
 * state ("0" pending, "1" downloaded, "-1" failed, empty when stored right after a download).
 * mCheckout marks the row in the history's edit mode and is not stored.
 */
public class LocalFileBean {
    /**
     * Null until the bean is inserted or loaded; the DAO then sets the row id, and hasKey uses it
     * to tell new beans from stored ones.
     */
    private Long id;
    private String mFileName;
    private String mLocalPath;
    private String mOriginPath;
    private String mFileType;
    private String mNetPath;
    /**
     * A primitive, so it defaults to false and is always written, which matches the NOT NULL
     * column.
     */
    private boolean mDownloaded;
    private String mLanguageForm;
    private String mLanguageTo;
    private String changeStatus;
    /**
     * No constructor sets this flag, so it starts false, and every bean freshly loaded from the
     * database starts unselected.
     */
    private boolean mCheckout;

    public LocalFileBean(String mFileName, String mLocalPath, String mOriginPath, String mFileType,
                         String mNetPath, boolean mDownloaded, String mLanguageForm, String mLanguageTo) {
        // Leaves id null so that insert assigns one, and leaves changeStatus null, which is stored
        // as SQL NULL until it is set.
        this(null, mFileName, mLocalPath, mOriginPath, mFileType, mNetPath, mDownloaded, mLanguageForm, mLanguageTo, null);
    }

    /**
     * The argument order matches the column order, because the DAO passes values by position.
     */
    public LocalFileBean(Long id, String mFileName, String mLocalPath, String mOriginPath, String mFileType,
                         String mNetPath, boolean mDownloaded, String mLanguageForm, String mLanguageTo,
                         String changeStatus) {
        this.id = id;
        this.mFileName = mFileName;
        this.mLocalPath = mLocalPath;
        this.mOriginPath = mOriginPath;
        this.mFileType = mFileType;
        this.mNetPath = mNetPath;
        this.mDownloaded = mDownloaded;
        this.mLanguageForm = mLanguageForm;
        this.mLanguageTo = mLanguageTo;
        this.changeStatus = changeStatus;
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getMFileName() {
        return this.mFileName;
    }
    public void setMFileName(String mFileName) {
        this.mFileName = mFileName;
    }
    public String getMLocalPath() {
        return this.mLocalPath;
    }
    public void setMLocalPath(String mLocalPath) {
        this.mLocalPath = mLocalPath;
    }
    public String getMOriginPath() {
        return this.mOriginPath;
    }
    public void setMOriginPath(String mOriginPath) {
        this.mOriginPath = mOriginPath;
    }
    public String getMFileType() {
        return this.mFileType;
    }
    public void setMFileType(String mFileType) {
        this.mFileType = mFileType;
    }
    public String getMNetPath() {
        return this.mNetPath;
    }
    public void setMNetPath(String mNetPath) {
        this.mNetPath = mNetPath;
    }
    /**
     * Named with get rather than is because the DAO calls getMDownloaded.
     */
    public boolean getMDownloaded() {
        return this.mDownloaded;
    }
    public void setMDownloaded(boolean mDownloaded) {
        this.mDownloaded = mDownloaded;
    }
    public String getMLanguageForm() {
        return this.mLanguageForm;
    }
    public void setMLanguageForm(String mLanguageForm) {
        this.mLanguageForm = mLanguageForm;
    }
    public String getMLanguageTo() {
        return this.mLanguageTo;
    }
    public void setMLanguageTo(String mLanguageTo) {
        this.mLanguageTo = mLanguageTo;
    }
    public String getChangeStatus() {
        return this.changeStatus;
    }
    public void setChangeStatus(String changeStatus) {
        this.changeStatus = changeStatus;
    }
    /**
     * These accessors fall outside the DAO's naming, and the DAO never calls them.
     */
    public void setmCheckout(boolean mCheckout) {
        this.mCheckout = mCheckout;
    }
    public boolean ismCheckout() {
        return this.mCheckout;
    }
}
