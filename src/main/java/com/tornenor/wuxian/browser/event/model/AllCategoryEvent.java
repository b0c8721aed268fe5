/*
 * Immutable event pairing an int code with a String payload, both fixed in the constructor.
 * Nothing here checks that the payload matches the code, so receivers test the code first.
 */
package com.tornenor.wuxian.browser.event.model;

/**
 * Result of the category editor: code 1000 carries the chosen categories as CategoryBean JSON.
 */
public class AllCategoryEvent {
    private int code;
    private String data;

    public AllCategoryEvent(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
