/*
 * A single entry of an image's url_list, Serializable together with its parent.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.io.Serializable;

/**
 * One URL of an article image.
 */
public class ArticleUrlBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
