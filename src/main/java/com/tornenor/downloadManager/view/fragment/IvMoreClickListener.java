/*
 * Forwards taps on the more button to the fragment's onClick. The debouncing base ignores a second
 * tap that arrives before the first has been handled.
 */
package com.tornenor.downloadManager.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on iv_more, routed to DownloadFragment.onClick.
 */
class IvMoreClickListener extends DebouncingOnClickListener {
    private final DownloadFragment target;

    IvMoreClickListener(DownloadFragment_ViewBinding binding, DownloadFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
