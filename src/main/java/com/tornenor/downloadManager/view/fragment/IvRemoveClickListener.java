/*
 * Forwards taps on the remove button to the fragment's onClick, which uses the view to tell the
 * controls apart. The base class drops quick repeat taps.
 */
package com.tornenor.downloadManager.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on iv_remove, routed to DownloadFragment.onClick.
 */
class IvRemoveClickListener extends DebouncingOnClickListener {
    private final DownloadFragment target;

    IvRemoveClickListener(DownloadFragment_ViewBinding binding, DownloadFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
