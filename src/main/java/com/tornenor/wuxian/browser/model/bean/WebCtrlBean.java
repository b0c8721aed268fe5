package com.tornenor.wuxian.browser.model.bean;

/**
 * Payload of page command 400: type 0 opens url in a new page, 1 posts value as WebPageEvent 6,
 * 2 switches tab when value is "3".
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
