package com.tornenor.downloadManager.view.fragment;

import android.content.DialogInterface;

import com.lzy.okserver.download.DownloadTask;

/**
 * Redownload confirmed: the download starts again from its first byte.
 */
class RedownloadClickListener implements DialogInterface.OnClickListener {
    private final DownloadFragment fragment;
    private final DownloadTask progress;

    RedownloadClickListener(DownloadFragment fragment, DownloadTask progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        progress.restart();
        fragment.downloadAdapter.update();
    }
}
