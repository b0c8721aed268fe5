/*
 * Hooks the article web view in two places. After each page finishes loading, ContentFragment
 * injects its image click handler. Every navigation the page attempts is opened in
 * BrowserAcitivity instead.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tornenor.wuxian.browser.view.activity.BrowserAcitivity;

/**
 * The article page: images open the viewer, links open in the browser.
 */
class ContentWebViewClient extends WebViewClient {
    private final ContentFragment fragment;

    ContentWebViewClient(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Injection runs once loading is finished, when the page's images are already in the
        // document.
        super.onPageFinished(view, url);
        fragment.injectImageClickHandler(view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is passed as both the url extra and the title extra.
        Intent intent = new Intent(view.getContext(), BrowserAcitivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", url);
        fragment.startActivity(intent);
        // Returning true stops this web view from loading the URL itself, so the article stays on
        // screen.
        return true;
    }
}
