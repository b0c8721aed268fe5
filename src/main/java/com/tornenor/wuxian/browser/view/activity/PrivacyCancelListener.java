/*
 * Handles the privacy popup's "cancel" button.
 */
package com.tornenor.wuxian.browser.view.activity;

import android.view.View;

/** Privacy popup "cancel": closes the popup and leaves the app. */
class PrivacyCancelListener implements View.OnClickListener {
    private final SplashActivity activity;

    PrivacyCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.privacyPopup.dismiss();
        // Finishing the splash leaves the app with no consent stored.
        activity.finish();
    }
}
