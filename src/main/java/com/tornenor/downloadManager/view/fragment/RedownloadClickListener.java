package com.tornenor.downloadManager.view.fragment;

import android.content.DialogInterface;

import d.g.c.a.j;

/**
 * Redownload confirmed: the download starts again from its first byte.
 */
class RedownloadClickListener implements DialogInterface.OnClickListener {
    private final DownloadFragment fragment;
    private final j progress;

    RedownloadClickListener(DownloadFragment fragment, j progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        progress.restart();
        fragment.downloadAdapter.update();
    }
}
