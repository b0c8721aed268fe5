/*
 * Opens articles inside MainActivity and checks what ContentFragment shows and reports. The test
 * subscribes itself to EventBus on the WebPageFragment tag and records each WebPageEvent as
 * type:data. That lets the exposure event (type 4) and the stay-time events (type 5) be asserted
 * in order. The first test reaches articles through the home news list, while the second builds
 * them straight from the API. Both advance the main looper's clock to drive the screen's timers.
 * The Config instruments this package so its classes go through Robolectric's shadows.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.JsBridge;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.service.InitService;
import com.tornenor.wuxian.browser.view.fragment.MainFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/** An article opened from the news list; the article screen runs on Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tornenor.wuxian.browser.view.fragment.detail")
public class ArticleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every WebPageEvent received, as type:data, in arrival order.
     */
    private final List<String> posted = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void reset() throws Exception {
        TestServer.reset();
        // Registers this instance; JUnit creates a new instance for each test, so each test
        // records into its own list.
        EventBus.getDefault().register(this);
    }

    /**
     * Only events posted with exactly this tag string arrive here.
     */
    @Subscriber(tag = "WebPageFragment.WEBPAGE_TAG")
    private void onWebPageEvent(WebPageEvent event) {
        posted.add(event.getType() + ":" + event.getData());
    }

    /**
     * Scrolls the row into view, waits until its holder is bound, clicks it and returns the
     * fragment it pushed; the cast fails if the row opens anything but a ContentFragment.
     */
    private ContentFragment open(MainActivity activity, RecyclerView list, int row) throws Exception {
        list.scrollToPosition(row);
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idleMainLooper(100);
        return (ContentFragment) activity.getTopFragment();
    }

    @Test
    public void articleShowsItsPartsOpensImagesAndReportsExposureAndStay() throws Exception {
        AdLoader.getInstance(app).loadConfig();
        AdLoader.getInstance(app).loadAds();
        // The wait needs the ad config, the ad response and a user, all loaded by the three calls
        // above.
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        TestServer.waitFor(() -> UserManager.getInstance(app).getAdConfig() != null
                && UserManager.getInstance(app).getAdTDResponse() != null && UserManager.getInstance(app).getUser() != null);
        // Ten comments are posted on a1 through the API. The reset data supplies the other 3 that
        // the wait below counts.
        for (int i = 0; i < 10; i++) {
            ApiClient.getApi().postComment("a1", "评论" + i).blockingFirst();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = activity.findFragment(MainFragment.class).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) home.getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recyclerView)).getRecyclerView();
        ContentFragment text = open(activity, list, 0);
        // 13 comments in two pages; the page's script reports it is rendered (command 200)
        TestServer.waitFor(() -> text.commentAdapter.getCount() == 13);
        // The article is loaded into the WebView as HTML data; its body must contain the headline
        // text.
        String page = shadowOf(text.contentWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("新型芯片发布"));
        JsBridge bridge = (JsBridge) shadowOf(text.contentWebView).getJavascriptInterface("nativeHandler");
        // The argument of the page's nativeCmd('...') call is cut out with a regex and handed to
        // the bridge. After that, the header and two recommendations must show.
        bridge.nativeCmd(page.replaceAll(".*nativeCmd\\('(.*)'\\).*", "$1"));
        idleMainLooper(100);
        assertTrue(text.headerView.isShown());
        assertEquals(2, text.recommendListView.getAdapter().getCount());
        // Opening the second image of a1 starts the image viewer with index 1.
        bridge.openImage(System.getProperty("api.base.url") + "img/a1-2.png");
        idleMainLooper(100);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("image_index", -1));
        // Scrolling the comment list and letting 15 s pass yields an exposure event (type 4),
        // whose JSON begins with the article id.
        text.recyclerView_comment.getRecyclerView().scrollBy(0, 50);
        idleMainLooper(15000);
        assertTrue(posted.get(0).startsWith("4:{\"id\":\"a1\""));
        activity.onBackPressed();
        // Row 4 is a video article. The controller's third child shows its length, 01:35, and the
        // second child starts playback. 20 s of play followed by back reports a stay of 20 as type
        // 5.
        ContentFragment video = open(activity, list, 4);
        TestServer.waitFor(() -> video.mVideoPlayer.getUrl() != null);
        ViewGroup controller = (ViewGroup) video.mVideoPlayer.getChildAt(0);
        assertEquals("01:35", ((TextView) controller.getChildAt(2)).getText());
        controller.getChildAt(1).performClick();
        idleMainLooper(20000);
        activity.onBackPressed();
        idleMainLooper(100);
        assertEquals("5:20", posted.get(1));
    }

    /**
     * Fetches the first article of a category with a pull request and pushes its ContentFragment
     * directly, without going through the list.
     */
    private static ContentFragment open(MainActivity activity, String category) {
        ArticleBean article = ApiClient.getApi().getArticles(category, "pull", 1, 0, 0, 0).blockingFirst().getData().getData().get(0);
        activity.startFragment(ContentFragment.newInstance(article));
        idleMainLooper(100);
        return (ContentFragment) activity.getTopFragment();
    }

    /** The stay-time caps of the article screen, on Robolectric's clock. */
    @Test
    public void aVideoCountsUpToItsLengthAndATextStayUpToTenSeconds() throws Exception {
        // The controller is kept so the activity can later be paused, stopped and restarted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ContentFragment video = open(controller.get(), "video");
        TestServer.waitFor(() -> video.mVideoPlayer.getUrl() != null);
        ((ViewGroup) video.mVideoPlayer.getChildAt(0)).getChildAt(1).performClick();
        // 200 s pass on a 95 s video, yet the reported stay is 95, so play time is capped at the
        // video's length.
        idleMainLooper(200000);
        controller.get().onBackPressed();
        idleMainLooper(100);
        assertEquals("[5:95]", posted.toString());
        ContentFragment text = open(controller.get(), "tech");
        // two visits of 30 s, each begun by a touch on the article, count 10 s each
        for (int i = 0; i < 2; i++) {
            // A down event at (1,1) on the comment list begins each visit. After 30 s the activity
            // runs through pause, stop, restart, start and resume. The two capped visits add up to
            // the single 5:20 recorded.
            text.recyclerView_comment.getRecyclerView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            idleMainLooper(30000);
            controller.pause().stop().restart().start().resume();
        }
        assertEquals("[5:95, 5:20]", posted.toString());
    }
}
