/*
 * Applies the name typed in the rename dialog to a download's record, saves it through its task,
 * then refreshes the list to show the new name.
 */
package com.tornenor.downloadManager.view.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lzy.okserver.download.DownloadTask;
import com.lzy.okgo.model.Progress;
import com.tornenor.downloadManager.model.DownloadFileInfo;

/**
 * Rename confirmed: the download takes the typed name (empty changes nothing).
 */
class RenameClickListener implements DialogInterface.OnClickListener {
    private final DownloadFragment fragment;
    private final EditText et;
    private final Progress download;

    RenameClickListener(DownloadFragment fragment, EditText et, Progress download) {
        this.fragment = fragment;
        this.et = et;
        this.download = download;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimmed before the check, so "  a.pdf " is stored as "a.pdf" and a name of only spaces
        // is ignored.
        String name = et.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        ((DownloadFileInfo) download.extra1).setName(name);
        // the record is the task's own: saving the task keeps the new name
        DownloadTask.request(fragment.getActivity(), download.tag, download.url).save();
        // Refreshes so the row rebinds and reads the new name from extra1.
        fragment.downloadAdapter.update();
    }
}
