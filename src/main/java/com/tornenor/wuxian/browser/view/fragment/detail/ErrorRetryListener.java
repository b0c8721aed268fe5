/*
 * Handles a tap on the article's error view by switching recyclerView_comment to its progress
 * state, then calling ContentFragment.onRefresh to load the article again.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;

/**
 * Tap on the article's error view: the list shows its progress and the article loads again.
 */
class ErrorRetryListener implements View.OnClickListener {
    private final ContentFragment fragment;

    ErrorRetryListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.recyclerView_comment.showProgress();
        fragment.onRefresh();
    }
}
