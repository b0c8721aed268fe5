/*
 * On confirmation, restarts the given task from scratch and then refreshes the list. The row then
 * shows the reset progress, and the adapter follows the task again.
 */
package com.tornenor.downloadManager.view.fragment;

import android.content.DialogInterface;

import com.lzy.okserver.download.DownloadTask;

/**
 * Redownload confirmed: the download starts again from its first byte.
 */
class RedownloadClickListener implements DialogInterface.OnClickListener {
    private final DownloadFragment fragment;
    private final DownloadTask task;

    RedownloadClickListener(DownloadFragment fragment, DownloadTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.restart();
        fragment.downloadAdapter.update();
    }
}
