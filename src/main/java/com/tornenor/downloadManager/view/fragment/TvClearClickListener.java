/*
 * Sends taps on the clear text to the fragment's shared onClick, passing the view. The debouncing
 * base ignores rapid repeat taps.
 */
package com.tornenor.downloadManager.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tv_clear, routed to DownloadFragment.onClick.
 */
class TvClearClickListener extends DebouncingOnClickListener {
    private final DownloadFragment target;

    TvClearClickListener(DownloadFragment_ViewBinding binding, DownloadFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
