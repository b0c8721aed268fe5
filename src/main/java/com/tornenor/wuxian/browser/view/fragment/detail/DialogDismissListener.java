/*
 * Calls setWindowDimmed(false) on PersonalInfoFragment whenever the dialog this listener is
 * attached to is dismissed, whatever the cause.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.content.DialogInterface;

/**
 * The camera / album choice closed: the screen is no longer dimmed.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final PersonalInfoFragment fragment;

    DialogDismissListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.setWindowDimmed(false);
    }
}
