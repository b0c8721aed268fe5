/*
 * Mutable login message filled in through setters. A fresh instance has type 0 and a null mobile
 * and password, so an event whose type is never set reads as a login with no credentials.
 */
package com.tornenor.wuxian.browser.event.model;

/**
 * Login traffic on "MineFragment.LOGIN_TAG": -1 logout, 0 login; -2 and 10 report them.
 */
public class LoginEvent {
    private int type;
    private String mobile;
    private String password;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
