/*
 * Called by the loading manager when its retry view is used; it calls the fragment's reload and
 * keeps no state of its own.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import com.tornenor.base.widget.loadandretry.LoadingRetryManager;

/**
 * Retry on the web page's error view: the page loads again.
 */
class RetryListener implements LoadingRetryManager.OnRetryListener {
    private final WebPageFragment fragment;

    RetryListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.reload();
    }
}
