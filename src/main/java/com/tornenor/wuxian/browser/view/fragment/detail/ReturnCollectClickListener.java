/*
 * Debounced click handler for the favourites screen. The clicked view goes to
 * FavorsFragment.initOnClickListener, and repeat clicks arriving before clicks are re-enabled are
 * ignored.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tv_return_collect, routed to FavorsFragment.initOnClickListener.
 */
class ReturnCollectClickListener extends DebouncingOnClickListener {
    private final FavorsFragment target;

    ReturnCollectClickListener(FavorsFragment_ViewBinding binding, FavorsFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.initOnClickListener(v);
    }
}
