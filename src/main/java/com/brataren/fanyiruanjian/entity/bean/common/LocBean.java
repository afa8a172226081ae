package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * One row of a local list: its text and icon.
 */
public class LocBean {
    private final String message;
    private final int icon;

    public LocBean(String message, int icon) {
        this.message = message;
        this.icon = icon;
    }

    public String getMessage() {
        return message;
    }

    public int getIcon() {
        return icon;
    }
}
