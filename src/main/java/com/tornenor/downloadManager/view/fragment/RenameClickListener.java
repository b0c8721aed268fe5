package com.tornenor.downloadManager.view.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import d.g.c.a.j;

/**
 * Rename confirmed: the download takes the typed name (empty changes nothing).
 */
class RenameClickListener implements DialogInterface.OnClickListener {
    private final DownloadFragment fragment;
    private final EditText et;
    private final d.g.a.j.f download;

    RenameClickListener(DownloadFragment fragment, EditText et, d.g.a.j.f download) {
        this.fragment = fragment;
        this.et = et;
        this.download = download;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = et.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        ((d.e.b.c.d_2) download.extra1).setName(name);
        // the record is the task's own: saving the task keeps the new name
        j.request(fragment.getActivity(), download.tag, download.url).save();
        fragment.downloadAdapter.update();
    }
}
