package com.brataren.fanyiruanjian.db.bean;

/**
 * One text translation held locally through LocalTextBeanDao. Nothing in the app reads or writes it;
 * its table is one of the three that GreenDaoUpgradeHelper carries across a schema upgrade.
 */
public class LocalTextBean {
    private Long id;
    private String fromText;
    private String toText;

    public LocalTextBean(Long id, String fromText, String toText) {
        this.id = id;
        this.fromText = fromText;
        this.toText = toText;
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getFromText() {
        return this.fromText;
    }
    public void setFromText(String fromText) {
        this.fromText = fromText;
    }
    public String getToText() {
        return this.toText;
    }
    public void setToText(String toText) {
        this.toText = toText;
    }
}
