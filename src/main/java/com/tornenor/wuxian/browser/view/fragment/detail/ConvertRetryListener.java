/*
 * Reruns ConvertFragment.initData when the loading manager reports a retry. This repeats the whole
 * initial load rather than only the part that failed.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import com.tornenor.base.widget.loadandretry.LoadingRetryManager;

/**
 * Retry on the exchange screen's error view: the channels and amounts load again.
 */
class ConvertRetryListener implements LoadingRetryManager.OnRetryListener {
    private final ConvertFragment fragment;

    ConvertRetryListener(ConvertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.initData();
    }
}
