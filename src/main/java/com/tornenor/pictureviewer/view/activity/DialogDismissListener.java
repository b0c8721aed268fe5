/*
 * Undoes the dimming that MoreClickListener applies, however the dialog is dismissed.
 */
package com.tornenor.pictureviewer.view.activity;

import android.content.DialogInterface;

/**
 * The save / share dialog closed: the viewer is no longer dimmed.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final ImagePagerActivity activity;

    DialogDismissListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setDimmed(false);
    }
}
