/*
 * Tracks whether the current load failed: the flag is cleared when a page starts, set on an error
 * and read when the page finishes.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web page loading: links load in place; errors show the retry view.
 */
class WebViewListener extends WebViewClient {
    private final WebPageFragment fragment;
    private boolean failed;

    WebViewListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        failed = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        failed = true;
        fragment.loadingHelper.showRetry();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished fires after an error too, so without this check the retry view would be
        // replaced by the broken page and lastUrl would record a URL that never loaded.
        if (!failed) {
            fragment.needsLoad = false;
            fragment.lastUrl = url;
            fragment.loadingHelper.showContent();
        }
    }
}
