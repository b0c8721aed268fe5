package com.tornenor.downloadManager.view.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import d.g.c.a.j;

/**
 * Delete confirmed: the checked downloads are removed, with their files when the box is checked
 * at that moment. From the clear button (clear) edit mode ends too; from the remove icon it
 * stays.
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
        for (j task : fragment.downloadAdapter.getCheckedItems()) {
            task.remove(deleteCb.isChecked());
        }
        fragment.iv_more.setVisibility(View.GONE);
        if (clear) {
            fragment.downloadAdapter.setEditMode(false);
            fragment.ll_tool.setVisibility(View.GONE);
            fragment.toolbar.setVisibility(View.VISIBLE);
        }
        fragment.downloadAdapter.update();
    }
}
