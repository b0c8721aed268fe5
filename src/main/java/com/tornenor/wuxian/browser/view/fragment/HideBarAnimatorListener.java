/*
 * Keeps the fragment's isAnimating flag set while the bar-hiding animation runs. When the
 * animation ends, it takes the top and bottom bars out of layout with GONE.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Full screen, hiding: no other bar animation starts meanwhile; at the end both bars are gone.
 */
class HideBarAnimatorListener extends AnimatorListenerAdapter {
    private final BrowserFragment fragment;

    HideBarAnimatorListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.isAnimating = false;
        // GONE is applied only after the slide, so the bars stay drawn while they move.
        fragment.ll_top.setVisibility(View.GONE);
        fragment.mBottomBar.setVisibility(View.GONE);
    }
}
