/*
 * Checks the home tab's first news page against TestServer: the first pull with its ad row, the
 * cache it writes, and opening an article and an ad. It then points the API base at a port where
 * nothing answers: cached rows still show, and the error view retries once the server is back.
 * firstPage builds a new MainActivity each time and keeps it in activity, which tapRow uses to
 * read the top fragment and press back.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.cache.ArticleCache;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.view.fragment.MainFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.ContentFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

/** The first news page of the home tab, with the config and ads SplashActivity loads first. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void reset() throws Exception {
        TestServer.reset();
        // Config and ads are both awaited in UserManager before any page is built.
        AdLoader.getInstance(app).loadConfig();
        AdLoader.getInstance(app).loadAds();
        TestServer.waitFor(() -> UserManager.getInstance(app).getAdConfig() != null
                && UserManager.getInstance(app).getAdTDResponse() != null);
    }

    private InfoListPageFragment firstPage() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = activity.findFragment(MainFragment.class).getChildFragmentManager().getFragments().get(0);
        return (InfoListPageFragment) home.getChildFragmentManager().getFragments().get(0);
    }

    /** Whether the list's footer in sight reads "no more": a more was asked for and answered with none. */
    static boolean showsNoMore(RecyclerView list) {
        // The footer is the adapter's last position. Before it is laid out it has no holder and
        // the answer is false, so callers scroll to it first.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        View text = footer == null ? null : ((ViewGroup) footer.itemView).getChildAt(0);
        return text instanceof TextView && ((TextView) text).getText().toString().equals(list.getContext().getString(R.string.holder_nomore));
    }

    private Fragment tapRow(InfoListPageFragment page, int position) {
        RecyclerView list = page.recyclerView.getRecyclerView();
        // Scrolling and idling let the row be bound before the click. The top fragment is read,
        // then back is pressed so the list is on top again for the next tap.
        list.scrollToPosition(position);
        idleMainLooper(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleMainLooper(100);
        Fragment top = activity.getTopFragment();
        activity.onBackPressed();
        return top;
    }

    @Test
    public void pagePullsCachesRefreshesLoadsMoreAndOpensArticlesAndAds() throws Exception {
        InfoListPageFragment page = firstPage();
        // 6 articles, each once, from the first row, with an ad after the fifth; the footer in sight asks for more: none older
        RecyclerView list = page.recyclerView.getRecyclerView();
        // Seven items: the six articles and the ad.
        TestServer.waitFor(() -> page.adapter.getCount() == 7);
        assertEquals("a1", ((ArticleBean) page.adapter.getItem(0)).getUuid());
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // Position 7 is the footer, one past the seven items; showing it asks for more.
        list.scrollToPosition(7);
        TestServer.waitFor(() -> showsNoMore(list));
        assertTrue(page.adapter.getItem(5) instanceof AdTDBean);
        // The whole first pull is cached under 推荐 and 1, down to a6.
        assertTrue(new ArticleCache(app).query("推荐", "1").contains("\"uuid\":\"a6\""));
        assertTrue(tapRow(page, 0) instanceof ContentFragment);
        WebFragment ad = (WebFragment) tapRow(page, 5);
        assertTrue(ad.getArguments().getString("url").matches(".*/page/ad-feed-\\d"));
        // the cached page is shown; its more fails, and a retry once the server is back asks again
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        InfoListPageFragment cached;
        // Assigned inside the try. If the try throws, the exception passes on after finally, so
        // both are set wherever they are read below.
        RecyclerView rows;
        try {
            // a category change pulls afresh after the first pull, here from the server that is gone
            EventBus.getDefault().post(page.getCategoryItem(), InfoListPageFragment.REFRESH_DATA_TAG);
            // The failed pull swaps the page's list for its error view.
            TestServer.waitFor(() -> page.recyclerView.getErrorView().isShown());
            // A new activity still shows the seven cached items, and its more at the footer fails
            // into the error view.
            cached = firstPage();
            assertEquals(7, cached.adapter.getCount());
            rows = cached.recyclerView.getRecyclerView();
            rows.scrollToPosition(7);
            TestServer.waitFor(() -> cached.recyclerView.getErrorView().isShown());
        } finally {
            TestServer.start();
        }
        // Clicking the error view retries against the restarted server; the list comes back and
        // its more now ends in no more.
        cached.recyclerView.getErrorView().performClick();
        TestServer.waitFor(() -> rows.isShown());
        rows.scrollToPosition(7);
        TestServer.waitFor(() -> showsNoMore(rows));
    }
}
