/*
 * Immutable profile message: an int type and a string value, both set once. The one-argument
 * constructor leaves the value null for changes that need none.
 */
package com.tornenor.wuxian.browser.event.model;

/**
 * Profile change on "MineFragment.PROFILE_TAG": a type code and the new value.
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
