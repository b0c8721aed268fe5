package com.tornenor.wuxian.browser.view.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.JsBridge;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.service.InitService;
import com.tornenor.wuxian.browser.view.fragment.MainFragment;
import com.tornenor.wuxian.browser.view.fragment.MineFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;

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

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Subscriber(tag = WebPageFragment.WEBPAGE_TAG)
    private void onWebPage(WebPageEvent event) {
        events.add(event.getType() + ":" + event.getData());
    }

    @Test
    public void web() throws Exception {
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        AdLoader.getInstance(app).loadConfig();
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        TestServer.waitFor(() -> AdConfigHelper.getInstance(app).getConfig() != null
                && UserManager.getInstance(app).getUser() != null);
        String token = UserManager.getInstance(app).getToken();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = activity.findFragment(MainFragment.class);
        activity.findViewById(R.id.bottomBar).findViewById(0);
        ((com.tornenor.wuxian.browser.view.widget.BottomBar) activity.findViewById(R.id.bottomBar)).getItem(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebPageFragment task = (WebPageFragment) main.getChildFragmentManager().getFragments().get(1);
        System.out.println("TASK " + task.isVisible() + " " + shadowOf(task.web).getLastLoadedUrl() + " token " + token);
        JsBridge bridge = (JsBridge) shadowOf(task.web).getJavascriptInterface("nativeHandler");
        bridge.nativeCmd("{\"code\":400,\"data\":\"{\\\"type\\\":0,\\\"url\\\":\\\"page/activity\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        WebFragment web = (WebFragment) activity.getTopFragment();
        System.out.println("WEB " + shadowOf((android.webkit.WebView) web.getView().findViewById(R.id.web)).getLastLoadedUrl());
        JsBridge bridge2 = (JsBridge) shadowOf((android.webkit.WebView) web.getView().findViewById(R.id.web)).getJavascriptInterface("nativeHandler");
        bridge2.nativeCmd("{\"code\":400,\"data\":\"{\\\"type\\\":1,\\\"value\\\":\\\"7\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("EVENTS " + events);
        bridge2.nativeCmd("{\"code\":400,\"data\":\"{\\\"type\\\":2,\\\"value\\\":\\\"3\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("TOP " + activity.getTopFragment() + " mine visible " + main.getChildFragmentManager().getFragments().get(2).isVisible() + " task " + task.isVisible());
        bridge.nativeCmd("{\"code\":400,\"data\":\"{\\\"type\\\":1,\\\"value\\\":\\\"8\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("EVENTS " + events);
    }
}
