package com.tornenor.wuxian.browser.view.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.cache.ArticleCache;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.view.fragment.MainFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    static String dump(InfoListPageFragment p) {
        StringBuilder b = new StringBuilder(p.getCategoryItem().getName() + " " + p.adapter.d() + ":");
        for (Object o : p.adapter.b()) b.append(o instanceof ArticleBean ? ((ArticleBean) o).getUuid() : o instanceof AdTDBean ? "AD" : "?").append(",");
        return b.toString();
    }

    static InfoListPageFragment firstPage(MainActivity activity) {
        Fragment home = activity.findFragment(MainFragment.class).getChildFragmentManager().getFragments().get(0);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            System.out.println("PAGE " + f + " " + (f instanceof InfoListPageFragment ? dump((InfoListPageFragment) f) : ""));
        }
        return (InfoListPageFragment) home.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void list() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdLoader.getInstance(app).loadConfig();
        AdLoader.getInstance(app).loadAds();
        TestServer.waitFor(() -> AdConfigHelper.getInstance(app).getConfig() != null
                && UserManager.getInstance(app).getAdTDResponse() != null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InfoListPageFragment page = firstPage(activity);
        for (int i = 0; i < 10; i++) { Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle(); System.out.println("T" + i + " " + dump(page)); }
        System.out.println("CACHE " + new ArticleCache(app).query("推荐", "1"));
        page.onRefresh();
        for (int i = 0; i < 5; i++) { Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle(); System.out.println("R" + i + " " + dump(page)); }
        page.onLoadMore();
        for (int i = 0; i < 5; i++) { Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle(); System.out.println("M" + i + " " + dump(page)); }
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        InfoListPageFragment page2 = firstPage(second);
        System.out.println("SECOND " + dump(page2));
        TestServer.start();
    }
}
