/*
 * Declares the single callback MainActivity receives, the update info that
 * MainPresenter.checkUpdate fetches.
 */
package com.tornenor.wuxian.browser.presenter.contract;

import com.tornenor.wuxian.browser.model.http.response.bean.UpdateInfoBean;

/**
 * MainActivity and its presenter.
 */
public interface MainContract {

    /**
     * Not called when checkUpdate skips the request within its interval or when the request fails.
     */
    interface View {
        /**
         * The newest release, answered to MainPresenter.checkUpdate.
         */
        void onUpdateInfoReceived(UpdateInfoBean updateInfo);
    }
}
