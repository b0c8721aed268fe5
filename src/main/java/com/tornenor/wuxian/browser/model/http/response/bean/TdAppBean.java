/*
 * Entry of the hot apps list as parsed from the server, with a title and icon to show. type
 * decides whether url or the attached tdAdBean is used.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

/**
 * A hot app entry: type 0 opens url in the browser, type 2 is an ad carried in tdAdBean.
 */
public class TdAppBean {
    private int type;
    private String title;
    private String icon;
    private String url;

    /**
     * The ad behind a type 2 entry, when there is one.
     */
    public TdAdDynamicResponseBean tdAdBean;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
