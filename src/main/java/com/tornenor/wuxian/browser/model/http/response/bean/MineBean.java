/*
 * Entry of the Mine grid, filled through setters as well as by parsing. Only key, title and url
 * have getters, so icon, color, tip, sort and need_login are written here but never read within
 * this class.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

/**
 * An entry of the Mine grid: key routes it when url is empty, else url opens as a page.
 */
public class MineBean {
    /**
     * Consulted only when url is empty. A non-empty url takes precedence and opens as a page.
     */
    private String key;
    private String title;
    private String url;
    private String icon;
    private String color;
    private String tip;
    private int sort;
    /**
     * Stored as an int, so whatever number the answer holds is kept as it is.
     */
    private int need_login;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }
}
