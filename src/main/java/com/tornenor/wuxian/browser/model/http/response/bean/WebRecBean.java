/*
 * Holds one recommended-site entry parsed from the start-up data. Unlike the other fields,
 * tdAdBean is public and has no getter, so code outside the class can set it after parsing.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

/**
 * A recommended site: type 0 opens url, type 1 is an ad carried in tdAdBean.
 */
public class WebRecBean {
    private int type;
    private String name;
    private String icon;
    private String url;

    /**
     * The ad behind a type 1 entry, when there is one.
     */
    public TdAdDynamicResponseBean tdAdBean;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
