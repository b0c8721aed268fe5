/*
 * Floating box on the home page, parsed from JSON. getWebUrl hands its target to UserManager so
 * that the page opens with the user's token.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import android.content.Context;

import com.tornenor.wuxian.browser.helper.UserManager;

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

    /** The box's page address with the user's token, for the in-app web page. */
    public String getWebUrl(Context context) {
        // url is passed as it is; getUrl returns the address without the token.
        return UserManager.getInstance(context).buildUrl(url);
    }
}
