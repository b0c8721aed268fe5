/*
 * CountDownTimer that ignores ticks. On finish it sets the fragment's hasDuration flag before
 * calling reportAdExposure, so that method sees the stay as met. Cancelling the timer first means
 * neither step happens.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.os.CountDownTimer;

/**
 * Counts down the stay a text article needs, then reports the exposure when due.
 */
class StayTimer extends CountDownTimer {
    private final ContentFragment fragment;

    StayTimer(ContentFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // only the end counts
    }

    @Override
    public void onFinish() {
        fragment.hasDuration = true;
        fragment.reportAdExposure();
    }
}
