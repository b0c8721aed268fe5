/*
 * Binds a phone number to the account in two server calls. The send-code button requests a
 * verification code for the entered number, and submit sends number, code and optional password to
 * bindMobile. On success the returned user replaces the stored one, the masked number is posted to
 * the profile screen and the screen closes. Both calls run through RxUtils.ioMain, and any error
 * shows as a toast with its message.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tornenor.base.ui.BaseBackFragment;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.event.model.ProfileEvent;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.fragment.MineFragment;

import org.simple.eventbus.EventBus;

/**
 * Binds a mobile with the server's code (and optional password); posts ProfileEvent 0.
 */
public class PhoneBindingFragment extends BaseBackFragment {
    /**
     * The fields are kept so sendCode and bind can read the inputs after initView has looked them
     * up.
     */
    protected EditText et_mobile;
    protected EditText et_code;
    protected EditText et_password;

    public static PhoneBindingFragment newInstance() {
        return new PhoneBindingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_binding;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        initToolbar(rootView.findViewById(R.id.toolbar));
        ((TextView) rootView.findViewById(R.id.tv_toolbar)).setText(R.string.phone_binding);
        et_mobile = rootView.findViewById(R.id.et_mobile);
        et_code = rootView.findViewById(R.id.et_code);
        et_password = rootView.findViewById(R.id.et_password);
        rootView.findViewById(R.id.tv_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        rootView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    /**
     * Only emptiness is checked here and no number format is tested. A number the server rejects
     * reaches the error toast.
     */
    private void sendCode() {
        String mobile = et_mobile.getText().toString().trim();
        if (mobile.isEmpty()) {
            Toast.makeText(context, R.string.input_mobile, Toast.LENGTH_SHORT).show();
            return;
        }
        // The success value is only used to show a toast. bind uses handleResult instead, whose
        // value is the user passed to saveUser.
        ApiClient.getApi().sendVerifyCode(mobile)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.checkResult())
                .subscribe(response -> Toast.makeText(context, R.string.verify_code_sent, Toast.LENGTH_SHORT).show(),
                        e -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show());
    }

    private void bind() {
        String mobile = et_mobile.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The password is not trimmed, so any spaces typed stay part of it.
        String password = et_password.getText().toString();
        if (mobile.isEmpty() || code.isEmpty()) {
            Toast.makeText(context, R.string.input_mobile_code, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty password is sent as null, so leaving the field blank sends no password value at
        // all.
        ApiClient.getApi().bindMobile(mobile, code, password.isEmpty() ? null : password)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(user -> {
                    // The user is saved before the event is posted, so a subscriber that reads
                    // UserManager on this event already finds the updated user.
                    UserManager.getInstance(context).saveUser(user);
                    EventBus.getDefault().post(new ProfileEvent(0, user.getMaskMobile()), MineFragment.PROFILE_TAG);
                    Toast.makeText(context, R.string.binding_success, Toast.LENGTH_SHORT).show();
                    hideSoftInput();
                    pop();
                }, e -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show());
    }
}
