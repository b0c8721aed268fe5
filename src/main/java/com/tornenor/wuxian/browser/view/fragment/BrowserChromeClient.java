/*
 * Copies each page title that WebView reports into the fragment's title field, then asks the
 * fragment to redraw its title.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The page's title becomes the browser's title.
 */
class BrowserChromeClient extends WebChromeClient {
    private final BrowserFragment fragment;

    BrowserChromeClient(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The field is set before updateTitle runs, so the redraw reads the new title and not the
        // previous page's.
        fragment.title = title;
        fragment.updateTitle();
    }
}
