/*
 * Dialog click handler that opens PhoneBindingFragment from the given PersonalInfoFragment. The
 * pressed button (which) is ignored, so it must only be attached to the confirming button.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.content.DialogInterface;

/**
 * A phone is bound already and the user confirmed rebinding: the phone binding screen opens.
 */
class PhoneRebindListener implements DialogInterface.OnClickListener {
    private final PersonalInfoFragment fragment;

    PhoneRebindListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startFragment(PhoneBindingFragment.newInstance());
    }
}
