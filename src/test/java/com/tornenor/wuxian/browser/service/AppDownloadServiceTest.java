/*
 * Drives AppDownloadService once for each action value 0 through 4. Each round posts notification
 * 7, starts the service with that action and the id, and counts the active notifications left. A
 * count of 0 means the service cancelled the notification and 1 means it left it alone.
 */
package com.tornenor.wuxian.browser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tornenor.wuxian.browser.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download notification actions 0, 3 and 4 cancel that download's notification. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void cancelActionsRemoveTheDownloadNotification() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, AppDownloadService.class);
        // Fails early unless the manifest declares the service.
        assertNotNull(context.getPackageManager().resolveService(intent, 0));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The index is the action: actions 1 and 2 expect the notification to stay (count 1), and
        // actions 0, 3 and 4 expect it gone (count 0).
        int[] expected = {0, 1, 1, 0, 0};
        for (int action = 0; action < expected.length; action++) {
            manager.notify(7, new Notification());
            // putExtra overwrites the previous round's values on the same Intent; the id is the
            // long 7L, matching notify id 7.
            intent.putExtra("action", action).putExtra("id", 7L);
            Robolectric.buildService(AppDownloadService.class, intent).create().startCommand(0, 1);
            assertEquals("action " + action, expected[action], manager.getActiveNotifications().length);
            // Clearing here keeps a notification left by action 1 or 2 from counting toward the
            // next action.
            manager.cancelAll();
        }
    }
}
