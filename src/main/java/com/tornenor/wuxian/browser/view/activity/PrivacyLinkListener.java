/*
 * Opens the privacy policy page in BrowserAcitivity while the splash screen stays underneath.
 */
package com.tornenor.wuxian.browser.view.activity;

import android.content.Intent;
import android.view.View;

import com.tornenor.wuxian.browser.common.AppConstants;
import com.tornenor.wuxian.browser.helper.UserManager;

/** Privacy popup link: opens the privacy policy page in the browser. */
class PrivacyLinkListener implements View.OnClickListener {
    private final SplashActivity activity;

    PrivacyLinkListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BrowserAcitivity.class);
        // The address is built by UserManager from AppConstants.PRIVACY_URL and passed under the
        // "url" extra, the same key the agreement link uses.
        intent.putExtra("url", UserManager.getInstance(activity).buildUrl(AppConstants.PRIVACY_URL));
        activity.startActivity(intent);
    }
}
