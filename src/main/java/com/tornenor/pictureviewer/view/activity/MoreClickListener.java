/*
 * Dims the viewer first and then shows the save and share dialog. DialogDismissListener clears the
 * dimming when the dialog closes.
 */
package com.tornenor.pictureviewer.view.activity;

import android.view.View;

/**
 * The more button dims the viewer and opens the save / share dialog.
 */
class MoreClickListener implements View.OnClickListener {
    private final ImagePagerActivity activity;

    MoreClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setDimmed(true);
        activity.shareDialog.show();
    }
}
