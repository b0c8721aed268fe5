/*
 * Opens the user agreement page in BrowserAcitivity while the splash screen stays underneath.
 */
package com.tornenor.wuxian.browser.view.activity;

import android.content.Intent;
import android.view.View;

import com.tornenor.wuxian.browser.common.AppConstants;
import com.tornenor.wuxian.browser.helper.UserManager;

/** Privacy popup link: opens the user agreement page in the browser. */
class AgreementLinkListener implements View.OnClickListener {
    private final SplashActivity activity;

    AgreementLinkListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BrowserAcitivity.class);
        // The address is built by UserManager from AppConstants.AGREEMENT_URL and passed under the
        // "url" extra.
        intent.putExtra("url", UserManager.getInstance(activity).buildUrl(AppConstants.AGREEMENT_URL));
        activity.startActivity(intent);
    }
}
