package com.tornenor.wuxian.browser.view.fragment.detail;

import com.tornenor.base.widget.loadandretry.LoadingRetryManager;

/**
 * Retry on the exchange screen's error view: the channels and amounts load again. (initListener
 * replaces it with ConvertRetryListener, which does the same.)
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
