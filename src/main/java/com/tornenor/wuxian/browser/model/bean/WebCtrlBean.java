/*
 * Payload of page command 400, parsed from JsCommandBean's data. type picks the action, url serves
 * type 0 and value serves type 2.
 */
package com.tornenor.wuxian.browser.model.bean;

/**
 * Payload of page command 400: 0 opens url, 1 posts WebPageEvent 6, 2 switches tab on "3".
 */
public class WebCtrlBean {
    private int type;
    private String url;
    private String value;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }
}
