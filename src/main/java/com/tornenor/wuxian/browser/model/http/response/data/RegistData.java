/*
 * Holds two token strings: getToken returns tk and getRefreshToken returns rk. InitService stores
 * both.
 */
package com.tornenor.wuxian.browser.model.http.response.data;

public class RegistData {

    private String tk;
    private String rk;

    public String getRefreshToken() {
        return rk;
    }

    public String getToken() {
        return tk;
    }

}
