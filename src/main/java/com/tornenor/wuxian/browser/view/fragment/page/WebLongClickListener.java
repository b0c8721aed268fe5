/*
 * Every long press returns true, consuming the event, so the WebView neither starts text selection
 * nor opens its context menu.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import android.view.View;

/**
 * Long press on the page is taken, so no text selection or context menu opens.
 */
class WebLongClickListener implements View.OnLongClickListener {
    private final WebPageFragment fragment;

    WebLongClickListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
