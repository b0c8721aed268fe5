/*
 * When a choice in the gender dialog is clicked, closes the dialog and posts ProfileEvent type 5
 * with the choice as a string. which is the zero-based item index, so item 0 sends "1" and item 1
 * sends "2".
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.content.DialogInterface;

import com.tornenor.wuxian.browser.event.model.ProfileEvent;

import org.simple.eventbus.EventBus;

/**
 * Gender picked (0 male, 1 female): posts ProfileEvent 5 with "1" or "2".
 */
class GenderChoiceListener implements DialogInterface.OnClickListener {
    private final PersonalInfoFragment fragment;

    GenderChoiceListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EventBus.getDefault().post(new ProfileEvent(5, String.valueOf(which + 1)), "MineFragment.PROFILE_TAG");
    }
}
