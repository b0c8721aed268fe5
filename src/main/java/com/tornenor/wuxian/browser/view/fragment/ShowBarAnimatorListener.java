/*
 * Sets the fragment's isAnimating flag while the bars slide back in and clears it when the slide
 * ends. Unlike the hide listener, it changes no visibility.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Leaving full screen: no other bar animation starts until the bars are back.
 */
class ShowBarAnimatorListener extends AnimatorListenerAdapter {
    private final BrowserFragment fragment;

    ShowBarAnimatorListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared only at the end, so the flag stays set for the whole slide.
        fragment.isAnimating = false;
    }
}
