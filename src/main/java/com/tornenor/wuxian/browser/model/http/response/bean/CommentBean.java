/*
 * One comment under an article, with its text, creation time and author. Setters let a comment be
 * built or changed in code as well as parsed.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

/**
 * A comment on an article: its text, creation time in milliseconds and author.
 */
public class CommentBean {
    private String content;
    /**
     * A long, because millisecond times exceed the range of an int: about 2.1 billion ms is under
     * 25 days.
     */
    private long created_at;
    private UserBean user;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
