/*
 * Covers SplashActivity's first run. The privacy popup's two links open the agreement and privacy
 * pages, OK stores consent and starts InitService, and the splash ad then counts down before
 * MainActivity starts. Cancel instead finishes without starting a service. popup reads the latest
 * popup window from the application shadow and fails unless it is still showing.
 */
package com.tornenor.wuxian.browser.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.service.InitService;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** First launch, privacy popup, consent, splash ad with its countdown, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void agreeShowsTheSplashAdThenTheMainScreen() throws Exception {
        // Both tests call windowFocusChanged(true) before looking for the popup.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        popup().findViewById(R.id.tv_use_agreement).performClick();
        // The link clicks must leave the popup showing, which popup() asserts again before each
        // click.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("page/agreement"));
        popup().findViewById(R.id.tv_privacy_policy).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("page/privacy"));
        popup().findViewById(R.id.tv_ok).performClick();
        assertTrue(UserManager.getInstance(activity).isPrivacyAgreed());
        assertEquals(InitService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The ad image appears later, after the server answers, so its visibility is polled.
        TestServer.waitFor(() -> activity.splashImage.getVisibility() == View.VISIBLE);
        // The countdown text starts at 4 seconds; idling 5 seconds of main-looper time lets it run
        // out and MainActivity start.
        assertEquals("4秒后跳过", activity.skip_view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelLeaves() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        popup().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Declining must start no service at all.
        assertEquals(null, shadowOf(activity).getNextStartedService());
    }
}
