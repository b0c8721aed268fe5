/*
 * Carries one avatar URL string, read-only through its getter.
 */
package com.tornenor.wuxian.browser.model.http.response.data;

public class AvatarData {
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
