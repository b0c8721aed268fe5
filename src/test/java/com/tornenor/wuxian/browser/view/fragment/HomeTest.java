package com.tornenor.wuxian.browser.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.zxing.activity.CaptureActivity;
import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.event.model.HomePageEvent;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.UserManager;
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

import java.time.Duration;

/** J4: the home tab of the main screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    private Intent tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Fragment top() {
        return activity.getTopFragment();
    }

    @Test
    public void homeTabShowsAndOpensWhatItHolds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdLoader.getInstance(app).loadConfig();
        AdLoader.getInstance(app).loadAds();
        TestServer.waitFor(() -> AdConfigHelper.getInstance(app).getConfig() != null
                && !UserManager.getInstance(app).getTdApps("adspace1").isEmpty());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.findFragment(MainFragment.class).getChildFragmentManager().getFragments().get(0);
        TestServer.waitFor(() -> home.tv_province.getText().length() > 0 && home.mTab.getTabCount() == 3
                && home.gv_home_nav.getChildCount() == 4 && home.rv_hot_sites.getChildCount() == 3
                && home.rv_hot_apps.getChildCount() == 2);
        assertEquals("北京 23", home.tv_province.getText() + " " + home.tv_temper.getText());
        assertTrue(home.tv_weather.getText().length() > 0);
        assertEquals("科技", home.mTab.getTabAt(1).getText());
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            assertTrue(page instanceof InfoListPageFragment);
        }
        // search: hot words load in the search screen and become the home hint
        tap(home.tv_search);
        assertTrue(top() instanceof SearchFragment);
        TestServer.waitFor(() -> !UserManager.getInstance(app).getHotWords().isEmpty());
        activity.onBackPressed();
        TestServer.waitFor(() -> home.tv_search.getText().toString().contains("人工智能"));
        // QR scan: an address opens the browser with http:// added, a keyword searches
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent scan = tap(activity.findViewById(com.tornenor.wuxian.browser.R.id.ll_search_qr));
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, 11002, new Intent().putExtra("qr_scan_result", "example.com/a"));
        assertEquals("http://example.com/a", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        EventBus.getDefault().post("芯片", HomeFragment.qrScanResultTag);
        assertEquals("https://www.baidu.com/s?wd=芯片", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertTrue(UserManager.getInstance(app).getSearchHistory(0).contains("example.com/a"));
        // nav grid, hot sites, hot apps, floating box
        Intent nav = tap(home.gv_home_nav.getChildAt(3));
        assertEquals(2, nav.getIntExtra("type", -1));
        assertTrue(nav.getStringExtra("url").endsWith("page/task"));
        assertTrue(tap(home.rv_hot_sites.getChildAt(0)).getStringExtra("url").endsWith("page/site-map"));
        tap(home.rv_hot_sites.getChildAt(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(tap(home.rv_hot_apps.getChildAt(0)).getStringExtra("url").endsWith("page/app-weather"));
        Intent ad = tap(home.rv_hot_apps.getChildAt(1));
        assertTrue(ad.getStringExtra("url").endsWith("download/game.apk") && ad.hasExtra("tdAdBean"));
        assertTrue(tap(home.sdv_floating_box).getStringExtra("url").endsWith("page/activity"));
        // weather and category screens
        tap(home.tv_temper_symbol.getParent() instanceof View ? (View) home.tv_temper.getParent() : null);
        assertTrue(top() instanceof WeatherFragment);
        activity.onBackPressed();
        tap(activity.findViewById(com.tornenor.wuxian.browser.R.id.iv_add_category));
        assertTrue(top() instanceof CategoryFragment);
        activity.onBackPressed();
        // header pager closes and opens
        EventBus.getDefault().post(new HomePageEvent(9));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, UserManager.getInstance(app).getPagerState());
        EventBus.getDefault().post(new HomePageEvent(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, UserManager.getInstance(app).getPagerState());
    }
}
