/*
 * Dialog button callback that ignores which button was pressed and always opens a new
 * AuthWechatFragment through the fragment's startFragment, so any button it is attached to starts
 * rebinding.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.content.DialogInterface;

/**
 * WeChat is bound already and the user confirmed rebinding: the WeChat binding screen opens.
 */
class WechatRebindListener implements DialogInterface.OnClickListener {
    private final PersonalInfoFragment fragment;

    WechatRebindListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startFragment(AuthWechatFragment.newInstance());
    }
}
