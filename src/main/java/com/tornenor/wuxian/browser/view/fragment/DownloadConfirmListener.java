/*
 * Reads the file name typed into the dialog, using a name derived from the URL when it is blank.
 * It then starts the download through DownloadListener.start and closes the dialog.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.content.DialogInterface;
import android.widget.EditText;
import com.tornenor.downloadManager.util.FileNameUtils;

/**
 * Hot-site APK dialog "download": to the download manager under the dialog's name.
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
        // The name is trimmed first, so input of only spaces counts as blank: "  " becomes "" and
        // the URL-derived name is used.
        String name = nameView.getText().toString().trim();
        if (name.isEmpty()) {
            name = FileNameUtils.fromUrl(url);
        }
        DownloadListener.start(fragment.getActivity(), url, name);
        dialog.dismiss();
    }
}
