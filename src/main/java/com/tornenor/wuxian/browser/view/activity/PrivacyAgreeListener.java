/*
 * Handles the privacy popup's "agree" button.
 */
package com.tornenor.wuxian.browser.view.activity;

import android.view.View;

import com.tornenor.wuxian.browser.helper.UserManager;

/** Privacy popup "agree": stores the consent, then starts what initData holds back until then. */
class PrivacyAgreeListener implements View.OnClickListener {
    private final SplashActivity activity;

    PrivacyAgreeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Consent is stored before the popup closes and before initData and the ad config request
        // run, in that order.
        UserManager.getInstance(activity).setPrivacyAgreed(true);
        activity.privacyPopup.dismiss();
        activity.initData();
        activity.requestAdConfig();
    }
}
