/*
 * Runs when the delete dialog is confirmed, then refreshes the download list. With clear set, it
 * also ends edit mode and brings back the normal toolbar in place of the tool bar.
 */
package com.tornenor.downloadManager.view.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.lzy.okserver.download.DownloadTask;

/**
 * Delete confirmed: removes the checked downloads, with files when checked.
 */
class DeleteClickListener implements DialogInterface.OnClickListener {
    private final DownloadFragment fragment;
    private final boolean clear;
    private final CheckBox deleteCb;

    DeleteClickListener(DownloadFragment fragment, boolean clear, CheckBox deleteCb) {
        this.fragment = fragment;
        this.clear = clear;
        this.deleteCb = deleteCb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (DownloadTask task : fragment.downloadAdapter.getCheckedItems()) {
            task.remove(deleteCb.isChecked());
        }
        // The more button is hidden because the checked tasks it acted on are gone.
        fragment.iv_more.setVisibility(View.GONE);
        if (clear) {
            fragment.downloadAdapter.setEditMode(false);
            fragment.ll_tool.setVisibility(View.GONE);
            fragment.toolbar.setVisibility(View.VISIBLE);
        }
        // Runs last, so the removed tasks leave the list and their checks are dropped.
        fragment.downloadAdapter.update();
    }
}
