/*
 * A debounced click listener that passes its view's clicks to ConvertFragment.initOnClickListener
 * along with the clicked view. DebouncingOnClickListener drops rapid repeat clicks before doClick
 * runs.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tv_fast_convert, routed to ConvertFragment.initOnClickListener.
 */
class FastConvertClickListener extends DebouncingOnClickListener {
    private final ConvertFragment target;

    FastConvertClickListener(ConvertFragment_ViewBinding binding, ConvertFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.initOnClickListener(v);
    }
}
