package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

/**
 * The languages of the asset language.json: display name and translation code.
 */
public class LanguageBean {
    private List<LanguageItem> language;

    public List<LanguageItem> getLanguage() {
        return language;
    }

    public static class LanguageItem {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
