/*
 * Holds an article, its recommended articles and its comments. Each field has a plain getter and
 * setter and starts null until set. toString concatenates all three fields, so the lists print
 * through their own element toString calls.
 */
package com.tornenor.wuxian.browser.model.http.response.data;

import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.model.http.response.bean.CommentBean;

import java.util.List;

public class ContentData {

    private ArticleBean article;
    private List<ArticleBean> recommend;
    private List<CommentBean> comment;

    public ArticleBean getArticle() {
        return article;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public List<ArticleBean> getRecommend() {
        return recommend;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public void setRecommend(List<ArticleBean> recommend) {
        this.recommend = recommend;
    }

    @Override
    public String toString() {
        // A null field prints as the word null, and each list prints every one of its elements.
        return "ContentData{" +
                "article=" + article +
                ", recommend=" + recommend +
                ", comment=" + comment +
                '}';
    }
}
