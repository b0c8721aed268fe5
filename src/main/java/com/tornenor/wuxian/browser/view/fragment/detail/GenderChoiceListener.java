package com.tornenor.wuxian.browser.view.fragment.detail;

import android.content.DialogInterface;

import com.tornenor.wuxian.browser.event.model.ProfileEvent;

import org.simple.eventbus.EventBus;

/**
 * Gender picked (item 0 male, 1 female): the dialog closes and the new gender (1 or 2) goes out
 * as ProfileEvent type 5, which the profile screen sends to the server.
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
