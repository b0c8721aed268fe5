/*
 * Handles a tap on the favourites' error view by putting FavorsFragment's list into its progress
 * state, then calling onRefresh so loading starts over.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;

/**
 * Tap on the favourites' error view: the list shows its progress and loads again from now.
 */
class ErrorViewClickListener implements View.OnClickListener {
    private final FavorsFragment fragment;

    ErrorViewClickListener(FavorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.recyclerView.showProgress();
        fragment.onRefresh();
    }
}
