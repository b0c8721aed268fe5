/*
 * Holds one navigation grid entry, filled by Gson from JSON keys that match the field names.
 * Nothing here changes it after parsing.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

/**
 * A site in the home navigation grid: name, icon, URL and type (2 opens in the web page screen).
 */
public class WebNavBean {
    /**
     * Compared as a plain int. No value other than 2 has a meaning given here.
     */
    private int type;
    private String name;
    private String icon;
    private String url;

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
