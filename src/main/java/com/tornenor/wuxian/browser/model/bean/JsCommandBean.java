package com.tornenor.wuxian.browser.model.bean;

/**
 * A command sent by the page: its code (200 shows the article header, 400 is a page control
 * command) and its payload, a JSON string.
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
