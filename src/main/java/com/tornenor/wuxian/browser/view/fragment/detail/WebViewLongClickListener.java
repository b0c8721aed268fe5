package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;

/**
 * Long press on the article is taken, so no text selection or context menu opens (a tap on an
 * image opens the picture viewer instead).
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
