/*
 * Ends the image viewer activity when the back control is tapped. It keeps the activity only to
 * call finish.
 */
package com.tornenor.pictureviewer.view.activity;

import android.view.View;

/**
 * The back button closes the viewer.
 */
class BackClickListener implements View.OnClickListener {
    private final ImagePagerActivity activity;

    BackClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
