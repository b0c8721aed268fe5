package com.tornenor.wuxian.browser.view.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Download dialog of a hot site that is an app package: "download" hands the URL to the download
 * manager under the name in the dialog (the URL's file name when it was cleared).
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final HomeFragment fragment;
    private final EditText nameView;
    private final String url;

    DownloadConfirmListener(HomeFragment fragment, EditText nameView, String url) {
        this.fragment = fragment;
        this.nameView = nameView;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameView.getText().toString().trim();
        if (name.isEmpty()) {
            name = d.e.b.b_2.a(url);
        }
        DownloadListener.start(fragment.getActivity(), url, name);
        dialog.dismiss();
    }
}
