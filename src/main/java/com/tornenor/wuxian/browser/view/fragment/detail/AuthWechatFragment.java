/*
 * Works like the Alipay screen but with a single account field. The trimmed account goes to
 * bindWechat. On success the returned user is saved, a ProfileEvent of type 11 carrying the WeChat
 * name is posted on MineFragment.PROFILE_TAG, and the screen closes. RxUtils.ioMain and
 * handleResult deliver either the user or an error on the main thread. An error only shows its
 * message.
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
 * Binds the typed WeChat account (stand-in for WeChat sign-in); posts ProfileEvent 11.
 */
public class AuthWechatFragment extends BaseBackFragment {

    public static AuthWechatFragment newInstance() {
        return new AuthWechatFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth_wechat;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        initToolbar(rootView.findViewById(R.id.toolbar));
        ((TextView) rootView.findViewById(R.id.tv_toolbar)).setText(R.string.auth_wechat);
        final EditText et_account = rootView.findViewById(R.id.et_account);
        rootView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = et_account.getText().toString().trim();
                // Input that is only spaces is rejected here, before any request is sent.
                if (account.isEmpty()) {
                    Toast.makeText(context, R.string.input_account, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same typed account fills both arguments of bindWechat.
                ApiClient.getApi().bindWechat(account, account)
                        .compose(RxUtils.ioMain())
                        .compose(RxUtils.handleResult())
                        .subscribe(user -> {
                            // Saving before posting lets subscribers to the event read the stored
                            // user.
                            UserManager.getInstance(context).saveUser(user);
                            EventBus.getDefault().post(new ProfileEvent(11, user.getWeixin_name()), MineFragment.PROFILE_TAG);
                            Toast.makeText(context, R.string.binding_success, Toast.LENGTH_SHORT).show();
                            hideSoftInput();
                            pop();
                        }, e -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        });
    }
}
