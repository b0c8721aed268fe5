/*
 * Declares what InitPresenter reports back to the sign-up service: tokens from register or login,
 * the user after the device upload, and failures with a code.
 */
package com.tornenor.wuxian.browser.presenter.contract;

import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;
import com.tornenor.wuxian.browser.model.http.response.data.RegistData;

/**
 * InitService (device sign-up) and its presenter.
 */
public interface InitContract {

    interface InitView {
        /**
         * Takes only a message. InitPresenter reports its failures through onInitFailed instead.
         */
        void showError(String msg);

        /**
         * New tokens, from register or login.
         */
        void onInit(RegistData response);

        /**
         * The user, loaded after the device info upload.
         */
        void onUserLoaded(UserBean response);

        /**
         * A step failed: the server's error code (RxUtils.NETWORK_ERROR without an answer).
         */
        void onInitFailed(int errCode, String msg);
    }
}
