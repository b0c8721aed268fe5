/*
 * Checks ConvertFragment's exchange flow against TestServer. The user signs in through the mine
 * tab's settings screen, and the bean count is read. The task tab's page is then fetched to
 * confirm it links to postEvent(61, null), and that call is made on the bridge to open the
 * exchange screen. Each fast-exchange tap is checked in turn: a missing channel or amount gives a
 * toast, and the first channel spends 1000 beans. The second channel first asks for account
 * details on AuthAlipayFragment, and the third opens AuthMobileFragment. The record button opens a
 * page whose URL names the exchange record.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.helper.JsBridge;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.fragment.MainFragment;
import com.tornenor.wuxian.browser.view.fragment.page.WebPageFragment;
import com.tornenor.wuxian.browser.view.widget.BottomBar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The task page's exchange entry opens the exchange screen; it loads its choices, asks for missing ones and exchanges beans. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    /**
     * Set at the start of the test; top and tap read the fragment on top of it.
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
    public void exchangeNeedsBothChoicesAndSpendsBeans() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserManager users = UserManager.getInstance(activity);
        ((BottomBar) activity.findViewById(R.id.bottomBar)).getItem(2).performClick();
        idle();
        activity.findViewById(R.id.ll_setting).performClick();
        idle();
        ((EditText) top().findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) top().findViewById(R.id.et_password)).setText("123456");
        top().findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(users::isLogin);
        int beans = users.getUser().getBean();
        activity.onBackPressed();
        ((BottomBar) activity.findViewById(R.id.bottomBar)).getItem(1).performClick();
        idle();
        WebView page = ((WebPageFragment) activity.findFragment(MainFragment.class).getChildFragmentManager().getFragments().get(1)).web;
        assertTrue(TestServer.fetch(shadowOf(page).getLastLoadedUrl()).contains("href=\"javascript:nativeHandler.postEvent(61, null)\""));
        ((JsBridge) shadowOf(page).getJavascriptInterface("nativeHandler")).postEvent(61, null);
        idle();
        View convert = top();
        GridView channels = convert.findViewById(R.id.gv_channel_category);
        GridView amounts = convert.findViewById(R.id.gv_exchange_category);
        // The lists come from the server. The channel adapter is set and the amount grid holds 3
        // choices once they arrive, and the bean text then equals the count read after sign-in.
        TestServer.waitFor(() -> channels.getAdapter() != null && amounts.getAdapter().getCount() == 3);
        assertEquals(String.valueOf(beans), ((TextView) convert.findViewById(R.id.tv_lequbean)).getText().toString());

        // With nothing chosen, the toast asks for a channel; with only a channel chosen, it asks
        // for an amount. The channel is therefore checked first.
        tap(R.id.tv_fast_convert);
        assertEquals(activity.getString(R.string.exchange_way), ShadowToast.getTextOfLatestToast());
        channels.performItemClick(null, 0, 0);
        tap(R.id.tv_fast_convert);
        assertEquals(activity.getString(R.string.exchange_money), ShadowToast.getTextOfLatestToast());
        amounts.performItemClick(null, 0, 0);
        tap(R.id.tv_fast_convert);
        // Channel 0 with amount 0 costs 1000 beans, and the screen shows the new count once the
        // server answers.
        waitForBeans(convert, beans - 1000);
        // Channel 1 needs an account bound first. The tap opens the binding form, and submitting
        // it returns to the same exchange view. The amount stays selected, so the second exchange
        // also costs 1000, and the server's own count agrees.
        channels.performItemClick(null, 1, 1);
        tap(R.id.tv_fast_convert);
        assertTrue(activity.getTopFragment() instanceof AuthAlipayFragment);
        ((EditText) top().findViewById(R.id.et_account)).setText("ali-xm");
        ((EditText) top().findViewById(R.id.et_name)).setText("小明的支付宝");
        tap(R.id.tv_submit);
        TestServer.waitFor(() -> top() == convert);
        tap(R.id.tv_fast_convert);
        waitForBeans(convert, beans - 2000);
        assertEquals(beans - 2000, ApiClient.getApi().getUserInfo().blockingFirst().getData().getBean());
        // Channel 2 opens AuthMobileFragment. Going back leaves the exchange screen on top for the
        // record button.
        channels.performItemClick(null, 2, 2);
        tap(R.id.tv_fast_convert);
        assertTrue(activity.getTopFragment() instanceof AuthMobileFragment);
        activity.onBackPressed();
        idle();
        tap(R.id.ll_record_convert_btn);
        assertTrue(activity.getTopFragment().getArguments().getString("url").contains("exchangeRecord"));
    }

    /**
     * Polls until the bean text shows exactly the given count.
     */
    private static void waitForBeans(View convert, int beans) throws Exception {
        TestServer.waitFor(() -> ((TextView) convert.findViewById(R.id.tv_lequbean)).getText().toString().equals(String.valueOf(beans)));
    }

    /**
     * The fragment on top changes as screens are pushed and popped, so it is looked up again on
     * every call.
     */
    private View top() {
        return activity.getTopFragment().getView();
    }

    /**
     * Clicks the view with this id on the top screen, then runs the looper's pending tasks.
     */
    private void tap(int id) {
        top().findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
