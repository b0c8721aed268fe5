/*
 * On each animation frame, turns the animated bottom-bar offset into the fraction of the bars
 * still hidden. The top bar's offset and both placeholder heights follow that fraction, so the
 * page gives back the space as the bars return.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Leaving full screen: the bars and their holders slide back together.
 */
class ShowBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final BrowserFragment fragment;
    /**
     * The constructor takes topBarHeight first and bottomBarHeight last, the opposite order from
     * HideBarUpdateListener.
     */
    private final float topBarHeight;
    private final ViewGroup.LayoutParams topHolderLp;
    private final ViewGroup.LayoutParams bottomHolderLp;
    private final float bottomBarHeight;

    ShowBarUpdateListener(BrowserFragment fragment, float topBarHeight, ViewGroup.LayoutParams topHolderLp,
                          ViewGroup.LayoutParams bottomHolderLp, float bottomBarHeight) {
        this.fragment = fragment;
        this.topBarHeight = topBarHeight;
        this.topHolderLp = topHolderLp;
        this.bottomHolderLp = bottomHolderLp;
        this.bottomBarHeight = bottomBarHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // share of the bars that is still hidden: the bottom bar's offset over its height
        float hidden = bottomBarHeight > 0 ? (Float) animation.getAnimatedValue() / bottomBarHeight : 0f;
        // With a bottom bar of 150 and an animated value of 30, the bars are one fifth hidden: a
        // top bar of 120 sits 24 up and its holder is 96 tall. A zero bottom height shows the bars
        // fully.
        fragment.ll_top.setTranslationY(-topBarHeight * hidden);
        // The int cast truncates fractional heights toward zero.
        topHolderLp.height = (int) (topBarHeight * (1 - hidden));
        bottomHolderLp.height = (int) (bottomBarHeight * (1 - hidden));
        fragment.top_holder.setLayoutParams(topHolderLp);
        fragment.bottom_holder.setLayoutParams(bottomHolderLp);
    }
}
