/*
 * Checks the task tab's WebPageFragment and a WebFragment opened from it. Both load their URL with
 * the user's token as the query. Code-400 commands sent through the nativeHandler JS interface
 * post WebPageEvents, open a page or switch tabs. Events tagged WEBPAGE_TAG are gathered in
 * posted, and the last line checks their order.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.JsBridge;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.service.InitService;
import com.tornenor.wuxian.browser.view.fragment.MainFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;
import com.tornenor.wuxian.browser.view.widget.BottomBar;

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

/** The task tab's page and a page opened from it, with the token and the JS bridge's command 400. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each received event as type:data, in the order posted.
     */
    private final List<String> posted = new ArrayList<>();
    private MainFragment main;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void reset() throws Exception {
        TestServer.reset();
        // Registering here makes onWebPageEvent receive every event posted under WEBPAGE_TAG
        // during the test.
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = WebPageFragment.WEBPAGE_TAG)
    private void onWebPageEvent(WebPageEvent event) {
        posted.add(event.getType() + ":" + event.getData());
    }

    /**
     * Calls the bridge as a page would. For example, type 1 with 'value':'8' sends
     * {'code':400,'data':"{'type':1,'value':'8'}"}; the looper is then idled so work the command
     * posts has run.
     */
    private static void command(WebView web, int type, String fields) {
        ((JsBridge) shadowOf(web).getJavascriptInterface("nativeHandler"))
                .nativeCmd("{'code':400,'data':\"{'type':" + type + "," + fields + "}\"}");
        idleMainLooper(100);
    }

    private Fragment tab(int position) {
        return main.getChildFragmentManager().getFragments().get(position);
    }

    @Test
    public void pagesLoadWithTheTokenAndFollowCommand400() throws Exception {
        AdLoader.getInstance(app).loadConfig();
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        // The test waits for both the ad config and a user; the token read next is appended to
        // every page URL.
        TestServer.waitFor(() -> UserManager.getInstance(app).getAdConfig() != null && UserManager.getInstance(app).getUser() != null);
        String query = "?token=" + UserManager.getInstance(app).getToken();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        main = activity.findFragment(MainFragment.class);
        ((BottomBar) activity.findViewById(R.id.bottomBar)).getItem(1).performClick();
        idleMainLooper(100);
        WebPageFragment task = (WebPageFragment) tab(1);
        // The tab's WebView stays hidden until its page finishes. Robolectric never finishes a
        // load, so onPageFinished is called by hand below.
        assertTrue(task.isVisible() && !task.web.isShown());
        assertEquals(System.getProperty("api.base.url") + "page/task" + query, shadowOf(task.web).getLastLoadedUrl());
        shadowOf(task.web).getWebViewClient().onPageFinished(task.web, shadowOf(task.web).getLastLoadedUrl());
        assertTrue(task.web.isShown());
        // Type 1 only posts an event, here 6:8; type 0 opens its relative url in a WebFragment
        // with the token added.
        command(task.web, 1, "'value':'8'");
        command(task.web, 0, "'url':'page/activity'");
        WebView web = activity.getTopFragment().getView().findViewById(R.id.web);
        assertTrue(activity.getTopFragment() instanceof WebFragment);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/activity" + query));
        command(web, 1, "'value':'7'");
        // Type 2 posts 2:3, closes the WebFragment and shows tab 2; it does the same when sent
        // from the task tab's own page.
        command(web, 2, "'value':'3'");
        assertTrue(activity.getTopFragment() instanceof MainFragment && tab(2).isVisible());
        ((BottomBar) activity.findViewById(R.id.bottomBar)).getItem(1).performClick();
        command(task.web, 2, "'value':'3'");
        assertTrue(tab(2).isVisible());
        assertEquals("[6:8, 6:7, 2:3, 2:3]", posted.toString());
    }
}
