/*
 * Runs the sign-up steps for InitService. register or login gets tokens and passes them to onInit.
 * uploadDeviceInfo sends the device details, then fetches the user for onUserLoaded. A failure at
 * any step goes to onInitFailed with RxUtils.errorCode's code and the exception's message.
 */
package com.tornenor.wuxian.browser.presenter;

import com.tornenor.base.presenter.BasePresenter;
import com.tornenor.base.util.DeviceUtils;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;
import com.tornenor.wuxian.browser.presenter.contract.InitContract;

/**
 * Device sign-up for InitService: tokens, device info, user.
 */
public class InitPresenter extends BasePresenter<InitContract.InitView> {

    /**
     * Registers this device as a new user; the tokens go to onInit.
     */
    public void register() {
        // The device UUID from DeviceUtils is the only value sent to register.
        addDisposable(ApiClient.getApi().register(DeviceUtils.getDeviceUuid())
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(data -> getView().onInit(data),
                        e -> getView().onInitFailed(RxUtils.errorCode(e), e.getMessage())));
    }

    /**
     * Logs in with the saved account (mobile and password); the tokens go to onInit.
     */
    public void login(UserBean account) {
        // Uses the stored account's mobile and password as they are. A null account fails here,
        // before any request is made.
        addDisposable(ApiClient.getApi().login(account.getMobile(), account.getPwd())
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(data -> getView().onInit(data),
                        e -> getView().onInitFailed(RxUtils.errorCode(e), e.getMessage())));
    }

    /**
     * Uploads the device info (simInfo: SimBean as JSON), then loads the user for onUserLoaded.
     */
    public void uploadDeviceInfo(String uuid, String simInfo) {
        // The upload's answer carries no data needed here, so it goes through checkResult instead
        // of handleResult, and flatMap drops it to request the user. ioMain is composed after both
        // requests, so it applies to the combined chain.
        addDisposable(ApiClient.getApi().uploadDeviceInfo(uuid, simInfo)
                .compose(RxUtils.checkResult())
                .flatMap(response -> ApiClient.getApi().getUserInfo())
                .compose(RxUtils.handleResult())
                .compose(RxUtils.ioMain())
                .subscribe(user -> getView().onUserLoaded(user),
                        e -> getView().onInitFailed(RxUtils.errorCode(e), e.getMessage())));
    }
}
