/*
 * Runs when the splash ad's time is up and hands over to the activity.
 */
package com.tornenor.wuxian.browser.view.activity;

/** Ends the splash ad once it has been up for its time. */
class SplashTimeout implements Runnable {
    private final SplashActivity activity;

    SplashTimeout(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped when the activity is already finishing, for example after a skip or an ad tap.
        if (!activity.isFinishing()) {
            activity.onSplashTimeout();
        }
    }
}
