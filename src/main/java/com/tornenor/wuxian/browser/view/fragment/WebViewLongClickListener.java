/*
 * Swallows every long press on the web view. Returning true marks the press as handled, so the
 * view's default long-press behaviour never runs.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.view.View;

/**
 * Long press on the page is taken, so no text selection or context menu opens.
 */
class WebViewLongClickListener implements View.OnLongClickListener {
    private final BrowserFragment fragment;

    WebViewLongClickListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
