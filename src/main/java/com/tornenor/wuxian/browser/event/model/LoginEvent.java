package com.tornenor.wuxian.browser.event.model;

/**
 * Login traffic on "MineFragment.LOGIN_TAG": type -1 logs out, 0 logs in with the mobile and
 * password; -2 and 10 are posted by MineFragment after a logout or login.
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
