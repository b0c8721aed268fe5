/*
 * Runs InitService against the test server and watches UserManager plus the users posted on the
 * bus under the tag MainActivity.INIT_TAG. startService records the number of posts, starts the
 * service, waits for one more post and checks that the service stopped itself. The first test
 * expects no token before the first start. The second test feeds onInitFailed error codes directly
 * to a service that has already run.
 */
package com.tornenor.wuxian.browser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/** Device sign-up through InitService against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InitServiceTest {
    /**
     * One entry per posted user: after the first start it holds 1, after the code-2 sign-in 2, and
     * after the code-4 retry 3.
     */
    private final List<UserBean> posted = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    /**
     * The tag is the literal text MainActivity.INIT_TAG, not a constant reference, so it must
     * match the posting side's tag string exactly.
     */
    @Subscriber(tag = "MainActivity.INIT_TAG")
    private void onInit(UserBean user) {
        posted.add(user);
    }

    private static UserManager userManager() {
        return UserManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private InitService startService() throws Exception {
        // Waiting for growth from the current size, not for a fixed count, lets one test call this
        // helper several times.
        int before = posted.size();
        InitService service = Robolectric.buildService(InitService.class).create().startCommand(0, 1).get();
        TestServer.waitFor(() -> posted.size() > before);
        // Checked only after the post arrives, so the service must have stopped itself by the time
        // the user was posted.
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void registersOnceThenReusesTheToken() throws Exception {
        EventBus.getDefault().register(this);
        assertNull(userManager().getToken());
        startService();
        String token = userManager().getToken();
        assertNotNull(token);
        assertNotNull(userManager().getUser());
        // The second start must keep the same token: once a token is saved, starting again does
        // not replace it.
        startService();
        assertEquals(token, userManager().getToken());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void errorTwoSignsInAgainWithTheSavedAccountAndFourRetries() throws Exception {
        EventBus.getDefault().register(this);
        InitService service = startService();
        String deviceToken = userManager().getToken();
        UserBean account = new UserBean();
        account.setMobile("13800000001");
        account.setPwd("123456");
        userManager().saveAccount(account);
        // Error code 2 is expected to sign in with the saved account: the second posted user
        // carries that mobile and the token changes from the device token.
        service.onInitFailed(2, "token invalid");
        TestServer.waitFor(() -> posted.size() == 2);
        assertNotEquals(deviceToken, userManager().getToken());
        assertEquals("13800000001", posted.get(1).getMobile());
        // Code 4 only needs to produce a third post.
        service.onInitFailed(4, "retry");
        TestServer.waitFor(() -> posted.size() == 3);
        EventBus.getDefault().unregister(this);
    }
}
