/*
 * On each animation frame, turns the animated bottom-bar offset into a hidden fraction. The top
 * bar moves up by that fraction, and the top and bottom placeholder views shrink by it, so the
 * page grows into the space the bars free.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Full screen, hiding: the bars and their holders slide out together.
 */
class HideBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final BrowserFragment fragment;
    private final float bottomBarHeight;
    private final float topBarHeight;
    private final ViewGroup.LayoutParams topHolderLp;
    private final ViewGroup.LayoutParams bottomHolderLp;

    HideBarUpdateListener(BrowserFragment fragment, float bottomBarHeight, float topBarHeight,
                          ViewGroup.LayoutParams topHolderLp, ViewGroup.LayoutParams bottomHolderLp) {
        this.fragment = fragment;
        this.bottomBarHeight = bottomBarHeight;
        this.topBarHeight = topBarHeight;
        this.topHolderLp = topHolderLp;
        this.bottomHolderLp = bottomHolderLp;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // share of the bars that is hidden: the bottom bar's offset over its height
        float hidden = bottomBarHeight > 0 ? (Float) animation.getAnimatedValue() / bottomBarHeight : 1f;
        // With bottomBarHeight 150 and an animated value of 75, hidden is 0.5, so a top bar of 120
        // moves up 60 and both holders drop to half height. A zero bottom height counts as fully
        // hidden. The animator must yield Float values or the cast throws.
        fragment.ll_top.setTranslationY(-topBarHeight * hidden);
        // The int cast truncates: 120 × (1 − 0.67) is 39.6 and becomes 39.
        topHolderLp.height = (int) (topBarHeight * (1 - hidden));
        bottomHolderLp.height = (int) (bottomBarHeight * (1 - hidden));
        // setLayoutParams is called again after changing height so the holders are laid out anew.
        fragment.top_holder.setLayoutParams(topHolderLp);
        fragment.bottom_holder.setLayoutParams(bottomHolderLp);
    }
}
