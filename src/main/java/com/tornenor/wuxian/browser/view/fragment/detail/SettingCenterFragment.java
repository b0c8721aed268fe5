/*
 * Settings screen that neither logs in nor logs out itself. It posts a LoginEvent on
 * MineFragment.LOGIN_TAG: type 0 with mobile and password, or type -1 after a confirmed logout.
 * When an event of type 10 or -2 arrives, it re-reads UserManager and swaps the visible controls.
 * It registers with EventBus in initView and unregisters in onDestroyView, so the subscription
 * lasts as long as the view. Clearing the cache deletes everything under the app cache directory
 * but keeps the directory itself.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tornenor.base.ui.BaseBackFragment;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.event.model.LoginEvent;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.fragment.MineFragment;

import java.io.File;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Settings: sign in or out through LoginEvent, profile, clear cache.
 */
public class SettingCenterFragment extends BaseBackFragment implements View.OnClickListener {
    /**
     * The login form is shown only when logged out. tv_personal_info and tv_logout are shown only
     * when logged in, so the two groups are always in opposite states.
     */
    private View ll_login;
    private View tv_personal_info;
    private View tv_logout;
    private EditText et_mobile;
    private EditText et_password;

    public static SettingCenterFragment newInstance() {
        return new SettingCenterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_center;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        initToolbar(rootView.findViewById(R.id.toolbar));
        ((TextView) rootView.findViewById(R.id.tv_toolbar)).setText(R.string.setting_center);
        ll_login = rootView.findViewById(R.id.ll_login);
        tv_personal_info = rootView.findViewById(R.id.tv_personal_info);
        tv_logout = rootView.findViewById(R.id.tv_logout);
        et_mobile = rootView.findViewById(R.id.et_mobile);
        et_password = rootView.findViewById(R.id.et_password);
        rootView.findViewById(R.id.tv_login).setOnClickListener(this);
        rootView.findViewById(R.id.tv_clear_cache).setOnClickListener(this);
        tv_personal_info.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        // Registration comes before showLoginState and is paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        showLoginState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs at start and on each relevant LoginEvent. It reads the login flag from UserManager, so
     * the screen follows the stored state rather than the event's content.
     */
    private void showLoginState() {
        boolean login = UserManager.getInstance(context).isLogin();
        ll_login.setVisibility(login ? View.GONE : View.VISIBLE);
        tv_personal_info.setVisibility(login ? View.VISIBLE : View.GONE);
        tv_logout.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = MineFragment.LOGIN_TAG)
    private void onLoginChanged(LoginEvent event) {
        // This fragment also receives its own posts on this tag. The type check means its own
        // types 0 and -1 cause no refresh; only 10 and -2 do.
        if (event.getType() == 10 || event.getType() == -2) {
            showLoginState();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                String mobile = et_mobile.getText().toString().trim();
                // Unlike the mobile number, the password is not trimmed, so any spaces in it are
                // kept.
                String password = et_password.getText().toString();
                if (mobile.isEmpty() || password.isEmpty()) {
                    Toast.makeText(context, R.string.input_mobile_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                hideSoftInput();
                postLogin(0, mobile, password);
                break;
            case R.id.tv_personal_info:
                startFragment(PersonalInfoFragment.newInstance());
                break;
            case R.id.tv_logout:
                // Logout requires confirmation. The cancel button has no listener and only closes
                // the dialog.
                new AlertDialog.Builder(context).setMessage(R.string.logout_ensure)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                postLogin(-1, null, null);
                            }
                        }).show();
                break;
            case R.id.tv_clear_cache:
                // The toast appears once the recursive delete returns; deleteContents reports no
                // result.
                deleteContents(context.getCacheDir());
                Toast.makeText(context, R.string.setting_cache_cleared, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Mobile and password are null for logout. Every subscriber on LOGIN_TAG receives the event,
     * including this fragment's onLoginChanged.
     */
    private void postLogin(int type, String mobile, String password) {
        LoginEvent event = new LoginEvent();
        event.setType(type);
        event.setMobile(mobile);
        event.setPassword(password);
        EventBus.getDefault().post(event, MineFragment.LOGIN_TAG);
    }

    /**
     * Works depth first: each entry's contents go before the entry itself, because File.delete
     * removes a directory only when it is empty. listFiles returns null for a plain file, which
     * ends the recursion. For cache/a/b.txt, the method enters a, deletes b.txt (its list is
     * null), then deletes a, while cache itself is kept.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
