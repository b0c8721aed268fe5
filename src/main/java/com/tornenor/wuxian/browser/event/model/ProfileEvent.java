package com.tornenor.wuxian.browser.event.model;

/**
 * Profile change posted on "MineFragment.PROFILE_TAG": a type code (0 phone, 3 nickname,
 * 5 gender, 11 WeChat, 12 Alipay, ...) and the new value where the type carries one.
 */
public class ProfileEvent {
    private int type;
    private String value;

    public ProfileEvent(int type) {
        this.type = type;
    }

    public ProfileEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
