/*
 * Signs the user in and out for the Mine screen. login chains the login request, the token store
 * and the user fetch, and saves the account only once the user has loaded. logout forgets the
 * saved account only after the server accepts the logout. Login failures with the token error code
 * go to onTokenInvalid, apart from the other failures.
 */
package com.tornenor.wuxian.browser.presenter;

import com.tornenor.base.presenter.BasePresenter;
import com.tornenor.wuxian.browser.App;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;
import com.tornenor.wuxian.browser.presenter.contract.mine.MineView;

/**
 * Login and logout for MineFragment.
 */
public class MinePresenter extends BasePresenter<MineView> {

    /** The error code of a token the server no longer knows. */
    private static final int TOKEN_INVALID = 1001;

    /**
     * Logs in with mobile and password, saves them as the account to sign in again with, then
     * loads the user for onLogin.
     */
    public void login(UserBean user, int type) {
        // handleResult comes before flatMap so the token is read from the unwrapped data. setToken
        // runs inside flatMap, before getUserInfo is built, so that request is made after the new
        // token is stored.
        addDisposable(ApiClient.getApi().login(user.getMobile(), user.getPwd())
                .compose(RxUtils.handleResult())
                .flatMap(data -> {
                    ApiClient.setToken(data.getToken());
                    return ApiClient.getApi().getUserInfo();
                })
                .compose(RxUtils.handleResult())
                .compose(RxUtils.ioMain())
                .subscribe(loggedIn -> {
                    // Reached only after both requests succeed, so failed credentials never
                    // replace the stored account.
                    UserManager.getInstance(App.getContext()).saveAccount(user);
                    getView().onLogin(loggedIn);
                }, e -> {
                    int code = RxUtils.errorCode(e);
                    // For example, errorCode 1001 goes to onTokenInvalid, and any other code goes
                    // to onLoginFailed.
                    if (code == TOKEN_INVALID) {
                        getView().onTokenInvalid(code, e.getMessage());
                    } else {
                        getView().onLoginFailed(code, e.getMessage());
                    }
                }));
    }

    /**
     * Logs the user out on the server, forgets the saved account, then tells the view.
     */
    public void logout() {
        // Any logout failure, whatever its code, is reported through onTokenInvalid and leaves the
        // saved account in place.
        addDisposable(ApiClient.getApi().logout()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.checkResult())
                .subscribe(response -> {
                    // Passing null to saveAccount is how the stored account is forgotten.
                    UserManager.getInstance(App.getContext()).saveAccount(null);
                    getView().logout();
                },
                        e -> getView().onTokenInvalid(RxUtils.errorCode(e), e.getMessage())));
    }
}
