package com.brataren.fanyiruanjian.db.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One voice dialogue line held locally through DialogBeanDao, which DialogImpl reads and writes.
 * itemType 0 is speech in Chinese, 1 speech in English; formVoice and toVoice are the tts URLs of
 * the spoken text and of its translation.
 */
public class DialogBean implements MultiItemEntity {
    private Long id;
    private int itemType;
    private String formText;
    private String toText;
    private String formVoice;
    private String toVoice;

    public DialogBean(int itemType, String formText, String toText, String formVoice, String toVoice) {
        this(null, itemType, formText, toText, formVoice, toVoice);
    }

    public DialogBean(Long id, int itemType, String formText, String toText, String formVoice, String toVoice) {
        this.id = id;
        this.itemType = itemType;
        this.formText = formText;
        this.toText = toText;
        this.formVoice = formVoice;
        this.toVoice = toVoice;
    }

    public DialogBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    @Override
    public int getItemType() {
        return this.itemType;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public String getFormText() {
        return this.formText;
    }
    public void setFormText(String formText) {
        this.formText = formText;
    }
    public String getToText() {
        return this.toText;
    }
    public void setToText(String toText) {
        this.toText = toText;
    }
    public String getFormVoice() {
        return this.formVoice;
    }
    public void setFormVoice(String formVoice) {
        this.formVoice = formVoice;
    }
    public String getToVoice() {
        return this.toVoice;
    }
    public void setToVoice(String toVoice) {
        this.toVoice = toVoice;
    }
}
