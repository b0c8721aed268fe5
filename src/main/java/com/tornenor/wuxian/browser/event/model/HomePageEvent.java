/*
 * Immutable home page message: an int type plus an optional string. Senders here post 7 with the
 * home data JSON, and 20 and 23 with data left null.
 */
package com.tornenor.wuxian.browser.event.model;

/**
 * Event for the home page: a type code and an optional string payload.
 */
public class HomePageEvent {
    private int type;
    private String data;

    public HomePageEvent(int type) {
        this.type = type;
    }

    public HomePageEvent(int type, String data) {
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
