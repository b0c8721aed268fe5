/*
 * Stores the ad list answer in UserManager for later screens; it starts nothing and does not move
 * the splash on.
 */
package com.tornenor.wuxian.browser.view.activity;

import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDResponseBean;

import io.reactivex.functions.Consumer;

/** Ad list answer: kept for the screens that show ads. */
class AdListConsumer implements Consumer<AdTDResponseBean> {
    private final SplashActivity activity;

    AdListConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(AdTDResponseBean bean) {
        UserManager.getInstance(activity).setAdTDResponse(bean);
    }
}
