/*
 * Handles a tap on the list's error view: it puts the recycler into its progress state first and
 * then calls onRefresh, so the spinner shows while the articles reload.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import android.view.View;

/**
 * Tap on the news list's error view: the list shows its progress and pulls the articles again.
 */
class RetryClickListener implements View.OnClickListener {
    private final InfoListPageFragment fragment;

    RetryClickListener(InfoListPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.recyclerView.showProgress();
        fragment.onRefresh();
    }
}
