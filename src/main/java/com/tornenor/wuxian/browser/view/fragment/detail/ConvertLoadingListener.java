/*
 * When the retry action of the exchange screen's error view fires, calls ConvertFragment.initData
 * again, so the screen goes through the same load as the first time.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import com.tornenor.base.widget.loadandretry.LoadingRetryManager;

/**
 * Retry on the exchange screen's error view: loads again.
 */
class ConvertLoadingListener implements LoadingRetryManager.OnRetryListener {
    private final ConvertFragment fragment;

    ConvertLoadingListener(ConvertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.initData();
    }
}
