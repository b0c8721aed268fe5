/*
 * Lets the user edit the nickname. The field is prefilled from the stored user, and submitting a
 * trimmed, non-empty name posts it as ProfileEvent type 3 on MineFragment.PROFILE_TAG, then closes
 * the screen. Nothing is saved here, so a subscriber on that tag must act on the event.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tornenor.base.ui.BaseBackFragment;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.event.model.ProfileEvent;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;
import com.tornenor.wuxian.browser.view.fragment.MineFragment;

import org.simple.eventbus.EventBus;

/**
 * The nickname editor: save posts ProfileEvent 3; an empty name is refused.
 */
public class ModiftNickNameFragment extends BaseBackFragment {

    public static ModiftNickNameFragment newInstance() {
        return new ModiftNickNameFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_nickname;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        initToolbar(rootView.findViewById(R.id.toolbar));
        ((TextView) rootView.findViewById(R.id.tv_toolbar)).setText(R.string.modify_nickname);
        final EditText et_nickname = rootView.findViewById(R.id.et_nickname);
        UserBean user = UserManager.getInstance(context).getUser();
        // With no stored user the field stays blank and the user types a name from scratch.
        if (user != null) {
            et_nickname.setText(user.getNickname());
        }
        rootView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty: "  " becomes "" and is
                // refused with the hint toast.
                String nickname = et_nickname.getText().toString().trim();
                if (nickname.isEmpty()) {
                    Toast.makeText(context, R.string.hint_nickname, Toast.LENGTH_SHORT).show();
                    return;
                }
                EventBus.getDefault().post(new ProfileEvent(3, nickname), MineFragment.PROFILE_TAG);
                // The keyboard is hidden before pop so it does not stay up over the previous
                // screen.
                hideSoftInput();
                pop();
            }
        });
    }
}
