/*
 * Watches touches on the browser's web view to drive the bottom bar in full-screen mode.
 * ACTION_DOWN stores the start point in BrowserFragment's downX and downY, and ACTION_UP compares
 * the end point with it. The bar is hidden or shown only when the full-screen option is on and the
 * gesture is mainly vertical and longer than the touch slop.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tornenor.wuxian.browser.config.BrowserOption;
import com.tornenor.wuxian.browser.helper.UserManager;

/**
 * In full screen a vertical swipe hides (up) or shows (down) the bars.
 */
class WebViewTouchListener implements View.OnTouchListener {
    private final BrowserFragment fragment;

    WebViewTouchListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.downX = event.getX();
                fragment.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (UserManager.getInstance(v.getContext()).isOptionEnabled(BrowserOption.BROWSER_FULL_SCREEN)) {
                    float dx = event.getX() - fragment.downX;
                    float dy = event.getY() - fragment.downY;
                    // Example with a slop of 24px: dx 10 and dy -60 passes, because 60 > 24 and 60
                    // > 10, and counts as a swipe up. dx 80 and dy 40 is mainly horizontal and is
                    // ignored.
                    if (Math.abs(dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop() && Math.abs(dy) > Math.abs(dx)) {
                        // Checking the current visibility makes a repeated swipe in the same
                        // direction do nothing.
                        boolean barsShown = fragment.mBottomBar.getVisibility() == View.VISIBLE;
                        if (dy < 0 && barsShown) {
                            fragment.hideBottomBar();
                        } else if (dy > 0 && !barsShown) {
                            fragment.showBottomBar();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the web view, so scrolling and taps still work.
        return false;
    }
}
