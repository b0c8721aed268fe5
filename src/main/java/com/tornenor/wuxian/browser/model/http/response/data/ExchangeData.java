/*
 * Read-only holder for a remark text and a UserBean; it has no setters, and both fields start
 * null.
 */
package com.tornenor.wuxian.browser.model.http.response.data;

import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;

public class ExchangeData {

    private String remark;
    private UserBean user;

    public String getRemark() {
        return remark;
    }

    public UserBean getUser() {
        return user;
    }
}
