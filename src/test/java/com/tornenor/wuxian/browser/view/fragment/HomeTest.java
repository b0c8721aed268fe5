/*
 * Drives the main screen's home tab under Robolectric against the shared TestServer. Before each
 * test, AdLoader fetches the config and the ads, and the test waits until UserManager holds them.
 * Only then is MainActivity built and the first child fragment of MainFragment read. The main test
 * checks what the server data puts on screen. It then taps each part and asserts the started
 * intent's extras or the fragment on top, and finally posts HomePageEvents over EventBus. The
 * second test stores a config with news turned off before building the activity, so the same tab
 * comes up as HomeNoNewsFragment.
 */
package com.tornenor.wuxian.browser.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.event.model.HomePageEvent;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.TdConfigBean;
import com.tornenor.wuxian.browser.view.fragment.detail.CategoryFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.SearchFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WeatherFragment;
import com.tornenor.wuxian.browser.view.fragment.page.InfoListPageFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

/** The home tab of the main screen, with the config and ads SplashActivity loads first. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Robolectric's application for the current test; the UserManager, AdLoader and AdConfigHelper
     * singletons are all looked up from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by homeTab and read by tap, url and opens, so homeTab must run before any of them.
     */
    private MainActivity activity;

    /**
     * The server is started once for the whole class; reset clears its state before each test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void reset() throws Exception {
        TestServer.reset();
        // The config is requested before the ads. The wait ends only when the ad config, the Td
        // config and at least one app for adspace1 are all stored, so the activity is never built
        // on half-loaded data.
        AdLoader.getInstance(app).loadConfig();
        AdLoader.getInstance(app).loadAds();
        TestServer.waitFor(() -> UserManager.getInstance(app).getAdConfig() != null && UserManager.getInstance(app).getTdConfig() != null
                && !UserManager.getInstance(app).getTdApps("adspace1").isEmpty());
    }

    /**
     * Builds and sets up a fresh MainActivity, keeps it in the field, and returns the first tab
     * fragment; the caller casts it to the home variant it expects.
     */
    private Fragment homeTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.findFragment(MainFragment.class).getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Clicks the view, runs the main looper for 100 ms so posted and delayed work can fire, then
     * pops the next activity intent the activity started, which is null if it started none.
     */
    private Intent tap(View view) {
        view.performClick();
        idleMainLooper(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException when the tap started no activity, which fails the test at that
     * tap.
     */
    private String url(View view) {
        return tap(view).getStringExtra("url");
    }

    /**
     * Asserts the tap pushed a fragment of the given class, then pops it so the home tab is on top
     * again for the next step.
     */
    private void opens(int id, Class<?> screen) {
        tap(activity.findViewById(id));
        assertTrue(screen.isInstance(activity.getTopFragment()));
        activity.onBackPressed();
    }

    @Test
    public void homeShowsTheServerDataAndOpensWhatIsTapped() throws Exception {
        HomeFragment home = (HomeFragment) homeTab();
        // These counts come from the server's reset data: 3 category tabs, 4 nav items, 3 hot
        // sites and 2 hot apps, plus a province text and a visible floating box.
        TestServer.waitFor(() -> home.tv_province.getText().length() > 0 && home.mTab.getTabCount() == 3
                && home.gv_home_nav.getChildCount() == 4 && home.rv_hot_sites.getChildCount() == 3
                && home.rv_hot_apps.getChildCount() == 2 && home.sdv_floating_box.isShown());
        // The empty literal turns the first + into String concatenation, since two CharSequences
        // cannot be added; either weather word is accepted.
        assertTrue((home.tv_province.getText() + "" + home.tv_temper.getText() + home.tv_weather.getText()).matches("北京23(晴|多云)"));
        assertTrue(home.getChildFragmentManager().getFragments().get(2) instanceof InfoListPageFragment);
        // no config was stored: the chosen category is kept all the same
        home.mTab.getTabAt(2).select();
        assertEquals("sports", AdConfigHelper.getInstance(app).getConfig().getCategory());
        // Tapping the search box pushes SearchFragment. The wait makes sure the hot words have
        // loaded before going back, after which the box text shows one of them.
        tap(home.tv_search);
        assertTrue(activity.getTopFragment() instanceof SearchFragment);
        TestServer.waitFor(() -> !UserManager.getInstance(app).getHotWords().isEmpty());
        activity.onBackPressed();
        TestServer.waitFor(() -> home.tv_search.getText().toString().contains("人工智能"));
        // The camera permission is granted so the QR entry starts CaptureActivity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent scan = tap(activity.findViewById(R.id.ll_search_qr));
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, 11002, null);
        shadowOf(activity).receiveResult(scan, 11002, new Intent().putExtra("qr_scan_result", "example.com/a"));
        assertEquals("http://example.com/a", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        shadowOf(activity).receiveResult(scan, 11002, new Intent().putExtra("qr_scan_result", "芯片"));
        assertEquals("https://www.baidu.com/s?wd=%E8%8A%AF%E7%89%87", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // History list 0 holds the newest entry first: the text search, then the host.
        assertEquals("[芯片, example.com/a]", UserManager.getInstance(app).getSearchHistory(0).toString());
        // The fourth nav item starts a screen with the int extra type set to 2.
        assertEquals(2, tap(home.gv_home_nav.getChildAt(3)).getIntExtra("type", 0));
        assertTrue(url(home.rv_hot_sites.getChildAt(0)).endsWith("/page/site-map"));
        assertTrue(url(home.rv_hot_apps.getChildAt(0)).endsWith("/page/app-weather"));
        assertTrue(url(home.rv_hot_apps.getChildAt(1)).endsWith("/download/game.apk"));
        assertTrue(url(home.sdv_floating_box).endsWith("/page/activity"));
        // The banner's ViewPager is its first child. Moving to item 2 without animation and
        // tapping the last attached page opens a dialog whose appName text is checked.
        ViewPager banner = (ViewPager) home.rpv_home_recommed.getChildAt(0);
        banner.setCurrentItem(2, false);
        tap(banner.getChildAt(banner.getChildCount() - 1));
        assertEquals("应用名称：小游戏", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.appName)).getText());
        opens(R.id.ll_weather, WeatherFragment.class);
        opens(R.id.iv_add_category, CategoryFragment.class);
        // After type 9 the pager state reads 0, and after type 1 it reads 1. Each post gets a
        // second of looper time for the subscriber's work.
        EventBus.getDefault().post(new HomePageEvent(9));
        idleMainLooper(1000);
        assertEquals(0, UserManager.getInstance(app).getPagerState());
        EventBus.getDefault().post(new HomePageEvent(1));
        idleMainLooper(1000);
        assertEquals(1, UserManager.getInstance(app).getPagerState());
        // home data as UserManager posts it: a type 2 site on a listed host gets the app parameters; the hot sites show the new one
        EventBus.getDefault().post(new HomePageEvent(7, "{'web_rec':[{'url':'http://new.example/'}],'web_nav':[{'type':2,'url':'http://portal.example/?a=1'}]}"));
        // The added parameters follow the existing a=1, joined with &. The hot site list is
        // replaced rather than extended, leaving a single row.
        idleMainLooper(100);
        assertEquals("http://portal.example/?a=1&app=br&platform=android", url(home.gv_home_nav.getChildAt(0)));
        assertEquals(1, home.rv_hot_sites.getChildCount());
        assertEquals("http://new.example/", url(home.rv_hot_sites.getChildAt(0)));
    }

    @Test
    public void withNewsOffHomeIsTheVariantWithoutNews() throws Exception {
        // The stored config must change before homeTab builds the activity; otherwise the cast to
        // HomeNoNewsFragment fails.
        TdConfigBean config = UserManager.getInstance(app).getTdConfig();
        config.setOpenNews(false);
        UserManager.getInstance(app).setTdConfig(config);
        HomeNoNewsFragment home = (HomeNoNewsFragment) homeTab();
        TestServer.waitFor(() -> home.tv_province.getText().length() > 0 && home.gv_home_nav.getChildCount() == 4);
        // In this variant the first nav item opens the site news page, and a type 7 event with an
        // empty web_nav still replaces the hot sites.
        assertTrue(url(home.gv_home_nav.getChildAt(0)).endsWith("/page/site-news"));
        EventBus.getDefault().post(new HomePageEvent(7, "{'web_rec':[{'url':'http://new.example/'}],'web_nav':[]}"));
        idleMainLooper(100);
        assertEquals("http://new.example/", url(home.rv_hot_sites.getChildAt(0)));
    }
}
