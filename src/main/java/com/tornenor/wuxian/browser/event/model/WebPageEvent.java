/*
 * Immutable web page message: an int type and an optional string. JsBridge.postEvent builds one
 * from a page's call and passes the page's type and data through unchanged.
 */
package com.tornenor.wuxian.browser.event.model;

/**
 * Event posted on "WebPageFragment.WEBPAGE_TAG": a type code and an optional string payload.
 */
public class WebPageEvent {
    private int type;
    private String data;

    public WebPageEvent(int type) {
        this.type = type;
    }

    public WebPageEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
