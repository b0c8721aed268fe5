/*
 * Author details of an article, Serializable like the other article beans.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.io.Serializable;

/**
 * The media (author) of an article: name, avatar URL and follower count.
 */
public class ArticleMediaBean implements Serializable {
    private String name;
    private String avatar;
    /**
     * An int, so a missing key reads as 0 followers.
     */
    private int follow;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFollow() {
        return follow;
    }
}
