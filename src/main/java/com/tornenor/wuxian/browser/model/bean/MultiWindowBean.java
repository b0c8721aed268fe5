/*
 * Mutable record of one browser window, pairing its web view with the title and URL shown for it.
 * Setters let the window list update each value as pages load.
 */
package com.tornenor.wuxian.browser.model.bean;

import com.tornenor.base.widget.NestedScrollWebView;

/**
 * One browser window: its web view (null until a page is loaded into it), title and URL.
 */
public class MultiWindowBean {
    /**
     * Callers must check for null before using it, since a window exists before any page is loaded
     * into it.
     */
    private NestedScrollWebView webView;
    private String title;
    private String url;

    public NestedScrollWebView getWebView() {
        return webView;
    }

    public void setWebView(NestedScrollWebView webView) {
        this.webView = webView;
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
}
