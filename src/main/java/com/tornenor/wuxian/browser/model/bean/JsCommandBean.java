/*
 * Command sent from the page: code picks the handler, and data is left as a raw JSON string for
 * that handler to parse.
 */
package com.tornenor.wuxian.browser.model.bean;

/**
 * A command from the page: code (200 article header, 400 page control) and JSON payload.
 */
public class JsCommandBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
