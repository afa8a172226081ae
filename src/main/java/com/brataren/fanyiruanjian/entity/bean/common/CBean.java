package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * The language of a dictionary entry: 1 for an English word, 0 for a Chinese one.
 */
public class CBean {
    private int lang;

    public int getLang() {
        return lang;
    }
}
