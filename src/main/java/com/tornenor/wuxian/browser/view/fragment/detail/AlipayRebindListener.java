/*
 * Dialog button handler that pushes a new AuthAlipayFragment through
 * PersonalInfoFragment.startFragment. It does the same whichever button index it receives.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.content.DialogInterface;

/**
 * Alipay is bound already and the user confirmed rebinding: the Alipay binding screen opens.
 */
class AlipayRebindListener implements DialogInterface.OnClickListener {
    private final PersonalInfoFragment fragment;

    AlipayRebindListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startFragment(AuthAlipayFragment.newInstance());
    }
}
