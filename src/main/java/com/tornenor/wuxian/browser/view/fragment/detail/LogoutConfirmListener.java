/*
 * On the confirm button, builds a LoginEvent with type -1, posts it with the
 * "MineFragment.LOGIN_TAG" tag, then pops PersonalInfoFragment. The event is posted before the
 * pop, so it goes out even though the fragment then leaves the stack.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.content.DialogInterface;

import com.tornenor.wuxian.browser.event.model.LoginEvent;

import org.simple.eventbus.EventBus;

/**
 * Logout confirmed: LoginEvent -1 on "MineFragment.LOGIN_TAG", then leaves.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    private final PersonalInfoFragment fragment;

    LogoutConfirmListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginEvent event = new LoginEvent();
        event.setType(-1);
        EventBus.getDefault().post(event, "MineFragment.LOGIN_TAG");
        fragment.pop();
    }
}
