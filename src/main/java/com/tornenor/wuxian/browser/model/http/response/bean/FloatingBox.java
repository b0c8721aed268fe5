package com.tornenor.wuxian.browser.model.http.response.bean;

/**
 * The floating box on the home page: image, title, target URL and type (0, 1 or 2).
 */
public class FloatingBox {
    private int type;
    private String img;
    private String title;
    private String url;

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
