/*
 * Robolectric tests of MainActivity, with TestServer reset before each one. They cover the tab bar
 * across a recreate, the double-back exit, the update dialog leading to an install intent, and how
 * error events posted on the EventBus are handled. Asynchronous steps wait through
 * TestServer.waitFor with a condition rather than fixed sleeps.
 */
package com.tornenor.wuxian.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.event.net.error.ErrorEvent;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.fragment.MainFragment;
import com.tornenor.wuxian.browser.view.widget.BottomBar;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** The main screen, its tabs through a rotation, its exit rule, server error codes and the update download. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void showsTheTabsAndExitsOnTheSecondBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomBar) controller.get().findViewById(R.id.bottomBar)).getItem(2).performClick();
        // turned on 我的: the restored tabs, one shown, the selected one
        MainActivity activity = controller.recreate().get();
        // Runs posted work so the fragment transactions restored by the recreate are applied
        // before they are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = activity.findFragment(MainFragment.class).getChildFragmentManager().getFragments();
        BottomBar bar = activity.findViewById(R.id.bottomBar);
        assertEquals(3, tabs.size());
        assertTrue(tabs.get(2).isVisible() && !tabs.get(0).isVisible() && bar.getItem(2).isSelected());
        bar.getItem(0).performClick();
        // Idles again so the tab switch's transaction commits before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.get(0).isVisible() && !tabs.get(2).isVisible());
        // The first back press only shows the exit_ensure toast; a second press right after it
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_ensure), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update offer dialog appears asynchronously after setup, so the test waits for it
        // before pressing its positive button.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download counts as handed over once an ACTION_INSTALL_PACKAGE intent is queued; peek
        // leaves that intent in the queue.
        TestServer.waitFor(() -> {
            Intent next = shadowOf(activity.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_INSTALL_PACKAGE.equals(next.getAction());
        });
    }

    @Test
    public void errorCodesShowTheirDialogOrClearTheLogin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posting with RxUtils.ERROR_TAG reaches the activity's error handling, and code 1103 is
        // expected to bring up a dialog with the error_mobile_used message.
        EventBus.getDefault().post(new ErrorEvent(1103, "used"), RxUtils.ERROR_TAG);
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(R.string.error_mobile_used).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // A token is stored first so that clearing it on code 401 can be observed.
        UserManager.getInstance(activity).saveToken("t", "r");
        EventBus.getDefault().post(new ErrorEvent(401, "expired"), RxUtils.ERROR_TAG);
        TestServer.waitFor(() -> UserManager.getInstance(activity).getToken() == null);
        // The 401 handling also starts a service; the test checks only that one was started and
        // that the stored user is gone.
        TestServer.waitFor(() -> shadowOf(activity).getNextStartedService() != null);
        assertNull(UserManager.getInstance(activity).getUser());
    }
}
