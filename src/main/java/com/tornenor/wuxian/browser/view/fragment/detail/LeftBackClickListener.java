/*
 * A debounced click listener that passes its view's clicks to ContentFragment.initOnClickListener
 * along with the clicked view. DebouncingOnClickListener drops rapid repeat clicks before doClick
 * runs.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tv_left_back, routed to ContentFragment.initOnClickListener.
 */
class LeftBackClickListener extends DebouncingOnClickListener {
    private final ContentFragment target;

    LeftBackClickListener(ContentFragment_ViewBinding binding, ContentFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.initOnClickListener(v);
    }
}
