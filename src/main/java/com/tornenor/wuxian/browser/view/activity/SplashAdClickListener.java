/*
 * Handles a tap on the splash ad.
 */
package com.tornenor.wuxian.browser.view.activity;

import android.content.Intent;
import android.view.View;

import com.tornenor.wuxian.browser.model.http.response.bean.AdTDResponseBean;

/** Splash ad tap: opens the ad's link in the browser and leaves the splash. */
class SplashAdClickListener implements View.OnClickListener {
    private final SplashActivity activity;
    private final AdTDResponseBean bean;

    SplashAdClickListener(SplashActivity activity, AdTDResponseBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BrowserAcitivity.class);
        // Only the first splash entry's click link is opened.
        intent.putExtra("url", bean.getSplash().get(0).getClick());
        activity.startActivity(intent);
        // The splash is finished, so going back from the browser does not return to it.
        activity.finish();
    }
}
