/*
 * Checks when InfoListPageFragment pulls its list afresh. load hands a page one article dated some
 * minutes back, and the row left on top shows whether a pull from TestServer replaced it. The tech
 * page shows that 120 minutes is the threshold and that the pull happens only once. The sports tab
 * shows that the fresh rows replace the old ones without repeats.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleResBean;
import com.tornenor.wuxian.browser.view.fragment.MainFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The stale-refresh rule of a news page: an old list is pulled afresh once, and the fresh pull replaces its rows. */
@RunWith(RobolectricTestRunner.class)
public class NewsListRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void reset() throws Exception {
        TestServer.reset();
        // Each test needs the ad config in UserManager before any page loads.
        AdLoader.getInstance(RuntimeEnvironment.getApplication()).loadConfig();
        TestServer.waitFor(() -> UserManager.getInstance(RuntimeEnvironment.getApplication()).getAdConfig() != null);
    }

    /** Hands the page an article recommended minutesAgo, as its presenter does; the list settles with first on top. */
    private static void load(InfoListPageFragment page, long minutesAgo, String first) throws Exception {
        ArticleBean article = new ArticleBean();
        article.setUuid("new");
        // Dated minutesAgo before now at 60000 ms a minute: 120 gives 7,200,000 ms back.
        article.setRec_time(System.currentTimeMillis() - minutesAgo * 60000);
        ArticleResBean res = new ArticleResBean();
        res.setData(Collections.singletonList(article));
        res.setMore(true);
        page.onArticlesLoaded(res);
        // After the expected top row appears, a 300 ms pause and an idle of the main looper let
        // any refresh the load set off land. The top row is then checked again, so a late refresh
        // would fail the test.
        TestServer.waitFor(() -> first.equals(((ArticleBean) page.adapter.getItem(0)).getUuid()));
        Thread.sleep(300);
        idleMainLooper(100);
        assertEquals(first, ((ArticleBean) page.adapter.getItem(0)).getUuid());
    }

    @Test
    public void aListWhoseNewestArticleIsTwoHoursOldIsRefreshedOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = activity.findFragment(MainFragment.class).getChildFragmentManager().getFragments().get(0);
        // the second category's page, not shown yet, has loaded nothing
        InfoListPageFragment page = (InfoListPageFragment) home.getChildFragmentManager().getFragments().get(1);
        assertEquals("tech", page.getCategoryItem().getCategory());
        // At 119 minutes the handed article stays on top. At 120 the server's list, led by a1,
        // replaces it. At 180 the handed article stays on top again, since the page has already
        // refreshed once.
        load(page, 119, "new");
        load(page, 120, "a1");
        load(page, 180, "new");
        // 体育, whose newest article is older than two hours, is pulled afresh once: each article shows once
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(2).select();
        InfoListPageFragment sports = (InfoListPageFragment) home.getChildFragmentManager().getFragments().get(2);
        RecyclerView list = sports.recyclerView.getRecyclerView();
        // Waits for the footer to read no more before reading the rows, so the refresh and the
        // more are both done.
        TestServer.waitFor(() -> NewsListTest.showsNoMore(list));
        StringBuilder uuids = new StringBuilder();
        for (Object row : sports.adapter.getAllData()) {
            uuids.append(((ArticleBean) row).getUuid()).append(' ');
        }
        assertEquals("a3 a4 ", uuids.toString());
    }
}
