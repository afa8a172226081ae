package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

/**
 * The languages of the asset languageNew.json: display name and translation code.
 */
public class LanguageBeanNew {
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
