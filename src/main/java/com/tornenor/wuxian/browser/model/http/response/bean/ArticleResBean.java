/*
 * One page of the article list: data holds the articles, and more says whether another page can be
 * requested.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.util.List;

/**
 * One page of articles; more tells whether another page follows.
 */
public class ArticleResBean {
    private List<ArticleBean> data;
    /**
     * A missing key leaves this false, meaning no further page.
     */
    private boolean more;

    public List<ArticleBean> getData() {
        return data;
    }

    public void setData(List<ArticleBean> data) {
        this.data = data;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
