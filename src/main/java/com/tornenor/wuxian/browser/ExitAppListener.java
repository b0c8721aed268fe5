/*
 * Dialog click listener that records in UserManager that the app is exiting and then finishes
 * MainActivity. The flag is stored first, so it is already set when the activity begins finishing.
 */
package com.tornenor.wuxian.browser;

import android.content.DialogInterface;

import com.tornenor.wuxian.browser.helper.UserManager;

/** Forced update dialog "exit": leaves the app. */
class ExitAppListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    ExitAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance(activity).setAppExit(true);
        activity.finish();
    }
}
