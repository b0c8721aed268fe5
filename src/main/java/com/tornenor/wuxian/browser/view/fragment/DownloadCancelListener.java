/*
 * Closes the download dialog when its button is pressed. No download is started, and which button
 * was pressed does not matter.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.content.DialogInterface;

/**
 * Download dialog of a hot site that is an app package: "cancel" closes it without downloading.
 */
class DownloadCancelListener implements DialogInterface.OnClickListener {
    private final HomeFragment fragment;

    DownloadCancelListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
