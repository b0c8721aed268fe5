/*
 * Called by the loading/retry manager when the user taps retry, and reloads the current page in
 * the fragment's WebView. BrowserWebViewClient then clears its failed state in onPageStarted.
 */
package com.tornenor.wuxian.browser.view.fragment;

import com.tornenor.base.widget.loadandretry.LoadingRetryManager;

/**
 * Retry on the browser's error view: the page loads again.
 */
class LoadingListener implements LoadingRetryManager.OnRetryListener {
    private final BrowserFragment fragment;

    LoadingListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.webView.reload();
    }
}
