package com.tornenor.wuxian.browser.view.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/** The stay-time caps of the article screen, on Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tornenor.wuxian.browser.view.fragment.detail")
public class ArticleRulesTest {
    private final List<String> posted = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void reset() throws Exception {
        TestServer.reset();
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = "WebPageFragment.WEBPAGE_TAG")
    private void onWebPageEvent(WebPageEvent event) {
        posted.add(event.getType() + ":" + event.getData());
    }

    private static ContentFragment open(MainActivity activity, String category) {
        ArticleBean article = ApiClient.getApi().getArticles(category, "pull", 1, 0, 0, 0).blockingFirst().getData().getData().get(0);
        activity.startFragment(ContentFragment.newInstance(article));
        idleMainLooper(100);
        return (ContentFragment) activity.getTopFragment();
    }

    @Test
    public void aVideoCountsUpToItsLengthAndATextStayUpToTenSeconds() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ContentFragment video = open(controller.get(), "video");
        TestServer.waitFor(() -> video.mVideoPlayer.getUrl() != null);
        ((ViewGroup) video.mVideoPlayer.getChildAt(0)).getChildAt(1).performClick();
        idleMainLooper(200000);
        controller.get().onBackPressed();
        idleMainLooper(100);
        assertEquals("[5:95]", posted.toString());
        ContentFragment text = open(controller.get(), "tech");
        // two visits of 30 s, each begun by a touch on the article, count 10 s each
        for (int i = 0; i < 2; i++) {
            text.recyclerView_comment.getRecyclerView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            idleMainLooper(30000);
            controller.pause().stop().restart().start().resume();
        }
        assertEquals("[5:95, 5:20]", posted.toString());
    }
}
