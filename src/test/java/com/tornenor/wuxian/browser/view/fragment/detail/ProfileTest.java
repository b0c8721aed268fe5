/*
 * Signs in the second account through the settings screen, opens its personal info and checks the
 * five summary texts. It then changes the nickname, gender, bound phone, both accounts and the
 * avatar, one screen at a time. Each change screen returns to the same info view, and the waits
 * compare that view by identity before reading the texts again. The avatar goes through the pick
 * and crop activity results, with bytes written to the crop's output file. A final server read
 * must match every changed field, and sign-out goes through a confirm dialog.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;
import com.tornenor.wuxian.browser.view.widget.BottomBar;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile shows the signed-in user and its screens change it on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Set at the start of the test; top, type and tap all read it.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void profileShowsAndChangesTheUser() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserManager users = UserManager.getInstance(activity);
        ((BottomBar) activity.findViewById(R.id.bottomBar)).getItem(2).performClick();
        idle();
        activity.findViewById(R.id.ll_setting).performClick();
        idle();
        type(R.id.et_mobile, "13800000002");
        type(R.id.et_password, "654321");
        tap(R.id.tv_login);
        TestServer.waitFor(() -> users.isLogin() && top().findViewById(R.id.tv_personal_info).isShown());
        tap(R.id.tv_personal_info);
        View info = top();
        // The mobile is shown masked, and both accounts show as unbound.
        assertEquals("小红 女 138****0002 未绑定 未绑定", texts(info));

        tap(R.id.rl_nick_name);
        type(R.id.et_nickname, "小红红");
        tap(R.id.tv_submit);
        // Item 0 of the gender dialog's list is shown as its text here and stored on the server as
        // gender 1.
        tap(R.id.rl_gender);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Binding a phone asks for confirmation first. A wrong code shows the error toast and
        // leaves the form open, while the right code returns to the info view.
        tap(R.id.rl_binding_phone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        type(R.id.et_mobile, "13800000002");
        type(R.id.et_code, "000000");
        tap(R.id.tv_submit);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_code, "123456");
        tap(R.id.tv_submit);
        TestServer.waitFor(() -> top() == info);
        // Each binding form returns to the info view on success. The texts are compared only after
        // the last form, once all the changes show.
        tap(R.id.rl_binding_wechat);
        type(R.id.et_account, "wx-xh");
        tap(R.id.tv_submit);
        TestServer.waitFor(() -> top() == info);
        tap(R.id.rl_binding_alipay);
        type(R.id.et_account, "ali-xh");
        type(R.id.et_name, "小红的支付宝");
        tap(R.id.tv_submit);
        TestServer.waitFor(() -> top() == info && texts(info).equals("小红红 男 138****0002 wx-xh 小红的支付宝"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the camera allowed, the dialog's second item starts a picker. The picked content
        // URI leads to a crop request, and the wait then expects an avatar path from the server.
        tap(R.id.rl_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second_item).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // new File(URI) accepts only a file: URI. Three bytes are written to the crop output
        // before its result is delivered.
        Files.write(new File(new URI(out.toString())).toPath(), new byte[]{1, 2, 3});
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestServer.waitFor(() -> users.getUser().getAvatar().contains("/avatar/"));
        // Read straight from the server: every field changed above must be stored there, and the
        // avatar must equal the one UserManager holds.
        UserBean server = ApiClient.getApi().getUserInfo().blockingFirst().getData();
        assertEquals("小红红 1 wx-xh 小红的支付宝 " + users.getUser().getAvatar(), server.getNickname() + " "
                + server.getGender() + " " + server.getWeixin_name() + " " + server.getAlipay_name() + " " + server.getAvatar());

        tap(R.id.tv_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> !users.isLogin());
    }

    private View top() {
        return activity.getTopFragment().getView();
    }

    private void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    private void tap(int id) {
        top().findViewById(id).performClick();
        idle();
    }

    /**
     * Joins the five info texts with single spaces in a fixed order: nickname, gender, mobile,
     * then the two account names.
     */
    private static String texts(View info) {
        int[] ids = {R.id.tv_nickname, R.id.tv_gender, R.id.tv_mobile, R.id.tv_wechat_name, R.id.tv_alipay_name};
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) info.findViewById(id)).getText());
        }
        return s.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
