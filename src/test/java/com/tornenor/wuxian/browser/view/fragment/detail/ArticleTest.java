package com.tornenor.wuxian.browser.view.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.JsBridge;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.fragment.MainFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.tornenor.wuxian.browser.view.fragment.detail")
public class ArticleTest {
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Subscriber(tag = "WebPageFragment.WEBPAGE_TAG")
    private void onWebPage(WebPageEvent event) {
        events.add(event.getType() + ":" + event.getData());
    }

    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    @Test
    public void article() throws Exception {
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        AdLoader.getInstance(app).loadConfig();
        AdLoader.getInstance(app).loadAds();
        TestServer.waitFor(() -> AdConfigHelper.getInstance(app).getConfig() != null
                && UserManager.getInstance(app).getAdTDResponse() != null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = activity.findFragment(MainFragment.class).getChildFragmentManager().getFragments().get(0);
        Fragment page = home.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) page.getView().findViewById(com.tornenor.wuxian.browser.R.id.recyclerView)).getRecyclerView();
        TestServer.waitFor(() -> list.getChildCount() > 0);
        System.out.println("ROWS " + list.getChildCount() + " h=" + list.getHeight());
        long t0 = System.currentTimeMillis();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        System.out.println("CLOCK " + (System.currentTimeMillis() - t0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContentFragment content = (ContentFragment) activity.getTopFragment();
        TestServer.waitFor(() -> content.commentAdapter.d() > 0);
        System.out.println("DATA " + shadowOf(content.contentWebView).getLastLoadDataWithBaseURL().data);
        System.out.println("RECO " + content.recommendListView.getAdapter().getCount() + " COMMENTS " + content.commentAdapter.d());
        JsBridge bridge = (JsBridge) shadowOf(content.contentWebView).getJavascriptInterface("nativeHandler");
        bridge.openImage("http://x/img/a1-2.png");
        String base = System.getProperty("api.base.url");
        bridge.openImage(base + "img/a1-2.png");
        idle(10);
        Intent img = shadowOf(activity).getNextStartedActivity();
        System.out.println("IMG " + img + " " + img.getExtras());
        content.recyclerView_comment.getRecyclerView().scrollBy(0, 50);
        idle(16000);
        System.out.println("EVENTS " + events);
        activity.onBackPressed();
        idle(10);
        System.out.println("EVENTS2 " + events + " top " + activity.getTopFragment());
        list.scrollToPosition(4);
        idle(100);
        System.out.println("VH4 " + list.findViewHolderForAdapterPosition(4));
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle(10);
        ContentFragment video = (ContentFragment) activity.getTopFragment();
        TestServer.waitFor(() -> video.mVideoPlayer.getUrl() != null);
        ViewGroup controller = (ViewGroup) video.mVideoPlayer.getChildAt(0);
        for (int i = 0; i < controller.getChildCount(); i++) System.out.println("CTRL " + controller.getChildAt(i));
        System.out.println("VIDEO " + video.mVideoPlayer.getUrl());
        controller.getChildAt(1).performClick();
        idle(20000);
        activity.onBackPressed();
        idle(10);
        System.out.println("EVENTS3 " + events);
    }
}
