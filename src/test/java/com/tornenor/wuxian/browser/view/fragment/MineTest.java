/*
 * Walks the mine tab end to end against TestServer. InitService first sets up the device user. The
 * task tab's page is then fetched, the argument of its postEvent(9, ...) call is cut out by regex,
 * and that argument is fed to the page's JsBridge so the mine grids fill. The test opens each grid
 * entry and checks the screen on top. It signs in through the settings screen, checks how token
 * error codes affect the sign-in, and signs out through the confirm dialog. Finally it runs
 * InitService from the intent the activity started, after which the same script and the exchange
 * event work for the device user again.
 */
package com.tornenor.wuxian.browser.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tornenor.downloadManager.view.fragment.DownloadFragment;
import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.helper.JsBridge;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.service.InitService;
import com.tornenor.wuxian.browser.view.fragment.detail.ConvertFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.MineCategoryListFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.SettingCenterFragment;
import com.tornenor.wuxian.browser.view.fragment.page.WebPageFragment;
import com.tornenor.wuxian.browser.view.widget.BottomBar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The mine tab's grids from the task page, settings, sign in and out against the server, the device's user after. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Started once for the class; resetApp clears its data before each test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void mineTabShowsThePageGridsOpensItsScreensAndSignsInAndOut() throws Exception {
        // Running the service with start id 1 gives the device a user; the wait holds the test
        // until UserManager has it.
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        TestServer.waitFor(() -> UserManager.getInstance(RuntimeEnvironment.getApplication()).getUser() != null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserManager users = UserManager.getInstance(activity);
        BottomBar bar = activity.findViewById(R.id.bottomBar);
        // The list is read once; the fragments for tabs 1 and 2 are taken from it only after their
        // tab has been clicked.
        List<Fragment> tabs = activity.findFragment(MainFragment.class).getChildFragmentManager().getFragments();
        bar.getItem(1).performClick();
        idle();
        WebView page = ((WebPageFragment) tabs.get(1)).web;
        // The group takes everything inside JSON.stringify( up to the last ')); ' on that line,
        // because the .* is greedy and does not cross line breaks.
        Matcher script = Pattern.compile("postEvent\\(9, JSON.stringify\\((.*)\\)\\);").matcher(TestServer.fetch(shadowOf(page).getLastLoadedUrl()));
        assertTrue(script.find());
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("nativeHandler");
        // Robolectric's WebView runs no script, so the page's call is made on the bridge directly
        // with the extracted argument.
        bridge.postEvent(9, script.group(1));
        bar.getItem(2).performClick();
        idle();
        MineFragment mine = (MineFragment) tabs.get(2);
        GridView function = mine.getView().findViewById(R.id.gv_mine_function);
        GridView feature = mine.getView().findViewById(R.id.gv_mine_feature);
        // The function grid has 3 items. The first feature item shows the user's bean count
        // followed by the unit text.
        assertEquals(3, function.getAdapter().getCount());
        View item = feature.getAdapter().getView(0, null, feature);
        assertEquals(users.getUser().getBean() + "乐豆", ((TextView) item.findViewById(R.id.tv_category)).getText().toString());
        // The first item of both grids opens MineGoldTaskFragment. Back is pressed and the looper
        // idled after each, so the mine tab is on top again for the next tap.
        for (GridView grid : new GridView[]{function, feature}) {
            grid.performItemClick(null, 0, 0);
            idle();
            assertTrue(activity.getTopFragment() instanceof MineGoldTaskFragment);
            activity.onBackPressed();
            idle();
        }

        GridView category = mine.getView().findViewById(R.id.gv_mine_category);
        // Category items 0 and 1 open MineCategoryListFragment with the argument type equal to the
        // position; item 2 opens DownloadFragment.
        for (int i = 0; i < 3; i++) {
            category.performItemClick(null, i, i);
            idle();
            Fragment top = activity.getTopFragment();
            assertTrue(i < 2 ? ((MineCategoryListFragment) top).getArguments().getInt("type") == i : top instanceof DownloadFragment);
            activity.onBackPressed();
            idle();
        }
        mine.getView().findViewById(R.id.ll_setting).performClick();
        idle();
        View setting = ((SettingCenterFragment) activity.getTopFragment()).getView();
        ((EditText) setting.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) setting.findViewById(R.id.et_password)).setText("123456");
        setting.findViewById(R.id.tv_login).performClick();
        // Sign-in goes over the network, so the test polls until UserManager reports it and the
        // settings screen shows the personal info row.
        TestServer.waitFor(() -> users.isLogin() && setting.findViewById(R.id.tv_personal_info).getVisibility() == View.VISIBLE);
        assertEquals("13800000001", users.getAccount().getMobile());

        // Code 2 leaves the user signed in, while code 1001 signs out; the message is empty in
        // both calls.
        mine.onTokenInvalid(2, "");
        assertTrue(users.isLogin());
        mine.onTokenInvalid(1001, "");
        assertFalse(users.isLogin());
        // Sign-out asks for confirmation. The positive button confirms it, and the login form
        // shows again once the server call ends.
        setting.findViewById(R.id.tv_logout).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> setting.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        assertNull(users.getAccount());
        // signed out, the app starts over with the device's user: the page's grid and exchange link work for it
        Intent init = shadowOf(activity).getNextStartedService();
        // The started service is checked by class, then run from its own intent with start id 2.
        assertEquals(InitService.class.getName(), init.getComponent().getClassName());
        Robolectric.buildService(InitService.class, init).create().startCommand(0, 2);
        TestServer.waitFor(() -> users.getUser() != null);
        // The same bridge and script are reused. The feature item is rebuilt from the adapter so
        // it reflects the device user's beans, not the signed-out account's.
        bridge.postEvent(9, script.group(1));
        idle();
        item = feature.getAdapter().getView(0, null, feature);
        assertEquals(users.getUser().getBean() + "乐豆", ((TextView) item.findViewById(R.id.tv_category)).getText().toString());
        // Event 61 with null data pushes ConvertFragment, whose bean text must equal the device
        // user's count.
        bridge.postEvent(61, null);
        idle();
        ConvertFragment exchange = (ConvertFragment) activity.getTopFragment();
        assertEquals(users.getUser().getBean() + "", ((TextView) exchange.getView().findViewById(R.id.tv_lequbean)).getText().toString());
    }

    /**
     * Runs the tasks pending on the main looper so the work posted by clicks finishes before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
