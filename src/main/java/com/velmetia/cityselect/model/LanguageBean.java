package com.velmetia.cityselect.model;

/**
 * A language offered by the picker: its display name and code.
 */
public class LanguageBean {
    private final String language;
    private final String code;

    public LanguageBean(String language, String code) {
        this.language = language;
        this.code = code;
    }

    public String getLanguage() {
        return language;
    }

    public String getCode() {
        return code;
    }
}
