/*
 * Answers every long press with true, which marks the event consumed, so the article's web view
 * starts no text selection and opens no context menu.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;

/**
 * Long press on the article is taken: no text selection or context menu.
 */
class WebViewLongClickListener implements View.OnLongClickListener {
    private final ContentFragment fragment;

    WebViewLongClickListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
