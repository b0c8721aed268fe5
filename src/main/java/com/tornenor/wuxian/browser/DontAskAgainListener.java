/*
 * Dialog click listener that switches off the "reward_tip" option in UserManager for the activity.
 * It ignores the dialog and which button fired it.
 */
package com.tornenor.wuxian.browser;

import android.content.DialogInterface;

import com.tornenor.wuxian.browser.helper.UserManager;

/** Reward-failed dialog "don't ask again": the reward tip is switched off. */
class DontAskAgainListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    DontAskAgainListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance(activity).setOptionEnabled("reward_tip", false);
    }
}
