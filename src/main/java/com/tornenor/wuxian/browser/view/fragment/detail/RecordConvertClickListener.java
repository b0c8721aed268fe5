/*
 * Debounced click handler that forwards the clicked view to ConvertFragment.initOnClickListener.
 * DebouncingOnClickListener ignores a repeat click that arrives before clicks have been re-enabled
 * on the main thread.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on ll_record_convert_btn, routed to ConvertFragment.initOnClickListener.
 */
class RecordConvertClickListener extends DebouncingOnClickListener {
    private final ConvertFragment target;

    RecordConvertClickListener(ConvertFragment_ViewBinding binding, ConvertFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.initOnClickListener(v);
    }
}
