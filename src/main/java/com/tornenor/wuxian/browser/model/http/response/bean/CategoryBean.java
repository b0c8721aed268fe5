/*
 * Root of the category configuration answer. The news section holds the default and extra
 * categories.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.io.Serializable;

/**
 * The category configuration; news holds the default and extra news categories.
 */
public class CategoryBean implements Serializable {
    private NewsCategoryBean news;

    public NewsCategoryBean getNews() {
        return news;
    }
}
