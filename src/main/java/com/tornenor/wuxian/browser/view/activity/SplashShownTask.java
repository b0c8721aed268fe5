/*
 * A timer task that marks the due splash as shown.
 */
package com.tornenor.wuxian.browser.view.activity;

import com.tornenor.wuxian.browser.helper.UserManager;

import java.util.TimerTask;

/** Runs after the main screen has opened: the splash that was due counts as shown. */
class SplashShownTask extends TimerTask {
    private final SplashActivity activity;

    SplashShownTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With the flag false, AdConfigObserver's isShowSplash check goes straight to the main
        // screen until it is set again.
        UserManager.getInstance(activity).setShowSplash(false);
    }
}
