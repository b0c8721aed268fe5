/*
 * Declares the callbacks MinePresenter answers on for login and logout. onTokenInvalid receives
 * login failures with code 1001 and every logout failure.
 */
package com.tornenor.wuxian.browser.presenter.contract.mine;

import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;

/**
 * MineFragment as MinePresenter answers it.
 */
public interface MineView {

    void onLogin(UserBean userBean);

    /**
     * Any login failure whose code is not 1001.
     */
    void onLoginFailed(int type, String message);

    /**
     * A login or logout refused for the token (code 1001 means the login is gone).
     */
    void onTokenInvalid(int type, String message);

    void logout();

    void onStatusChanged(String isAdd);
}
