/*
 * Dialog click listener that only dismisses the dialog. It saves nothing and never uses the
 * activity it holds.
 */
package com.tornenor.wuxian.browser;

import android.content.DialogInterface;

/** Update dialog "later": closes the dialog; the next check comes after the saved interval. */
class UpdateLaterListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    UpdateLaterListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
