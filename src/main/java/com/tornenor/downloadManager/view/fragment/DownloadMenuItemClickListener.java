/*
 * Handles the popup menu for checked downloads and acts on the first checked task's record. Rename
 * opens the fragment's rename dialog; file info opens a new fragment for that record.
 */
package com.tornenor.downloadManager.view.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ti_ding.browser.R;
import com.lzy.okgo.model.Progress;

/**
 * The more menu of the one checked download: rename it, or show its file info.
 */
class DownloadMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private final DownloadFragment fragment;

    DownloadMenuItemClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Needs at least one checked task. With several, the first in list order is used.
        Progress download = fragment.downloadAdapter.getCheckedItems().get(0).progress;
        switch (item.getItemId()) {
            case R.id.action_rename:
                fragment.showRenameDialog(download);
                return true;
            case R.id.action_file_info:
                fragment.startFragment(FileInfoFragment.newInstance(download));
                return true;
            default:
                // Returning false leaves unknown items to other handlers.
                return false;
        }
    }
}
