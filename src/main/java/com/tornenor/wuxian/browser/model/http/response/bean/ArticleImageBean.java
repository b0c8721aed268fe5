/*
 * Image of an article, parsed from JSON. The url_list field keeps the server's key as its name.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An article image; url_list holds its URLs, the first one is shown.
 */
public class ArticleImageBean implements Serializable {
    private List<ArticleUrlBean> url_list;

    public List<ArticleUrlBean> getUrl_list() {
        return url_list;
    }
}
