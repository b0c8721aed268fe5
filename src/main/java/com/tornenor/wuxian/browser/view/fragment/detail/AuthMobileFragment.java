/*
 * Reuses PhoneBindingFragment's screen and behaviour for mobile verification. It only changes the
 * toolbar title and hides the password field.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tornenor.wuxian.browser.R;

/**
 * Mobile verification for the exchange: PhoneBindingFragment without password.
 */
public class AuthMobileFragment extends PhoneBindingFragment {

    public static AuthMobileFragment newInstance() {
        return new AuthMobileFragment();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // The parent's initView runs first, so the title set here replaces the parent's title and
        // et_password is ready to be hidden.
        super.initView(inflater);
        ((TextView) rootView.findViewById(R.id.tv_toolbar)).setText(R.string.auth_mobile);
        et_password.setVisibility(View.GONE);
    }
}
