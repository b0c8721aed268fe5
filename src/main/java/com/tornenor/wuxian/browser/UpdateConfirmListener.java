/*
 * Dialog click listener that starts MainActivity's updateTask, ignoring which button was pressed.
 * updateTask must already be set when the dialog can be clicked.
 */
package com.tornenor.wuxian.browser;

import android.content.DialogInterface;

/** Update dialog "update": downloads the APK; the updater installs it when it is complete. */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    UpdateConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateTask.start();
    }
}
