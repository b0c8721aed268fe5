/*
 * Exercises BrowserAcitivity and OtherBrowserActivity against pages served under the test server's
 * base URL. The first test takes one browser through link handling, the bottom bar, the popup menu
 * and its tools, a download and leaving. The second starts browsers from MainActivity's hot sites
 * and checks windows and saved pages. Both find the current page through webView, which takes the
 * first child of fl_container in the top fragment. Menu entries are clicked by their position in
 * the grid.
 */
package com.tornenor.wuxian.browser.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornenor.base.ui.BaseActivity;
import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.fragment.BrowserFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.MineCategoryListFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;
import com.tornenor.wuxian.browser.view.widget.BottomBar;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Pages, links, bars, windows, menu, saved pages, tools and downloads; type 2 and VIEW intents. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserTest.PictureWebView.class)
public class BrowserTest {
    /** Robolectric's WebView draws nothing: its picture stands in as an empty square. */
    @Implements(WebView.class)
    public static class PictureWebView extends ShadowWebView {
        /**
         * Returns an empty 8x8 recording, so code that draws the page from it gets a non-empty
         * size.
         */
        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            picture.beginRecording(8, 8);
            picture.endRecording();
            return picture;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void browses() throws Exception {
        // start returns the server that is already running, so base matches the api.base.url set
        // in @BeforeClass.
        String base = TestServer.start().baseUrl();
        BrowserAcitivity activity = Robolectric.buildActivity(BrowserAcitivity.class, new Intent()
                .putExtra("url", base + "page/site-news").putExtra("title", "新闻网")).setup().get();
        WebView web = webView(activity);
        assertEquals(base + "page/site-news", shadowOf(web).getLastLoadedUrl());
        assertEquals("新闻网", ((TextView) activity.findViewById(R.id.tv_search)).getText().toString());
        // Calling the client directly acts as a link tap; an http link under base is loaded in the
        // same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "page/site-map");
        assertEquals(base + "page/site-map", shadowOf(web).getLastLoadedUrl());
        // A link whose scheme query parameter carries another URL scheme must start an activity
        // for that decoded URI instead of loading it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "p?scheme=" + Uri.encode("alipays://x"));
        assertEquals("alipays", shadowOf(activity).getNextStartedActivity().getScheme());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=a"));
        // Registering a resolver makes the market URI resolvable, so the client hands it to an
        // external activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=a");
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());

        BottomBar bar = activity.findViewById(R.id.bottomBar);
        // Bar item 2 opens the popup menu. Positions used below: 0 opens the saved list fragment,
        // 1 saves the current page, 2 starts DownloadActivity and 4 opens the tools grid.
        bar.getItem(2).performClick();
        GridView menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_menu);
        menu.performItemClick(null, 1, 1);
        // Position 1 stores the last loaded URL, site-map, as the first favorite.
        assertEquals(base + "page/site-map", UserManager.getInstance(activity).getFavorites().get(0).getUrl());
        menu.performItemClick(null, 3, 3);
        View refresh = activity.findViewById(R.id.iv_refresh);
        refresh.performClick();
        // Menu position 3 followed by the refresh click must add up to exactly two reloads, and
        // the refresh label must show the expected text.
        assertEquals(2, shadowOf(web).getReloadInvocations());
        assertEquals("刷新", ((TextView) ((ViewGroup) refresh.getParent()).getChildAt(1)).getText().toString());
        menu.performItemClick(null, 2, 2);
        assertEquals(DownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performItemClick(null, 0, 0);
        // The fragment switch does not show at once, so the top fragment is polled instead of read
        // right after the click.
        TestServer.waitFor(() -> activity.getTopFragment() instanceof MineCategoryListFragment);
        activity.onBackPressed();
        TestServer.waitFor(() -> activity.getTopFragment() instanceof BrowserFragment);
        // menu still refers to the first grid, so reopening must show that same grid instance for
        // the clicks to reach it.
        bar.getItem(2).performClick();
        menu.performItemClick(null, 4, 4);
        GridView tools = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_menu);
        // Tools position 1 blocks network images and swaps the icon in the adapter's item map,
        // position 2 hides the bottom bar, and position 4 writes a .png into a folder on external
        // storage.
        tools.performItemClick(null, 1, 1);
        assertTrue(web.getSettings().getBlockNetworkImage());
        assertEquals(R.mipmap.ic_menu_tool_no_img_pre, ((java.util.Map<?, ?>) tools.getItemAtPosition(1)).get("icon"));
        tools.performItemClick(null, 2, 2);
        TestServer.waitFor(() -> bar.getVisibility() == View.GONE);
        // Mounted storage and the write permission are set up first, so the save at position 4 has
        // somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        tools.performItemClick(null, 4, 4);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "浏览器").list()[0].endsWith(".png"));

        // The listener gets an empty user agent, disposition and MIME type and a zero length; the
        // file is expected in the app's Downloads directory under the URL's last segment, app.apk.
        shadowOf(web).getDownloadListener().onDownloadStart(base + "download/app.apk", "", "", "", 0);
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
        // Polled because the download finishes later; any non-zero length counts.
        TestServer.waitFor(() -> file.length() > 0);

        // Bar item 4 starts MainActivity.
        bar.getItem(4).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Bar item 0 goes back: it steps back in history while the WebView can go back, and
        // finishes the activity once it cannot.
        shadowOf(web).setCanGoBack(true);
        bar.getItem(0).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        bar.getItem(0).performClick();
        assertTrue(activity.isFinishing());

        // An intent extra type of 2 must put a WebFragment in the activity.
        assertNotNull(Robolectric.buildActivity(BrowserAcitivity.class, new Intent().putExtra("url", base + "page/task")
                .putExtra("type", 2)).setup().get().findFragment(WebFragment.class));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(base + "page/site-mail"));
        // The manifest must route a VIEW intent for this http URL to OtherBrowserActivity.
        assertEquals(OtherBrowserActivity.class.getName(), activity.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ActivityController<OtherBrowserActivity> other = Robolectric.buildActivity(OtherBrowserActivity.class, view).setup();
        assertEquals(base + "page/site-mail", shadowOf(webView(other.get())).getLastLoadedUrl());
        // OtherBrowserActivity blocks network images from the start; the first browser needed the
        // tools toggle for that.
        assertTrue(webView(other.get()).getSettings().getBlockNetworkImage());
        // A new VIEW intent on the running activity must add a second back-stack entry and load
        // the new URL there.
        other.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "page/site-video")));
        TestServer.waitFor(() -> other.get().getSupportFragmentManager().getBackStackEntryCount() == 2);
        assertEquals(base + "page/site-video", shadowOf(webView(other.get())).getLastLoadedUrl());
    }

    @Test
    public void opensEachSiteInAWindowAndListsSavedPages() throws Exception {
        // Both hot-site clicks below hand their intents to browsers that the test builds itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sites = main.findViewById(R.id.rv_hot_sites);
        // The three site rows come from the server, so the test waits until all of them are laid
        // out.
        TestServer.waitFor(() -> sites.getChildCount() == 3);
        sites.getChildAt(0).performClick();
        ActivityController<BrowserAcitivity> started = Robolectric.buildActivity(BrowserAcitivity.class, shadowOf(main).getNextStartedActivity()).setup();
        BrowserAcitivity browser = started.get();
        WebView first = webView(browser);
        String firstUrl = shadowOf(first).getLastLoadedUrl();
        // home brings the main screen forward; the second site brings the browser back, in a new window
        BottomBar bar = browser.findViewById(R.id.bottomBar);
        // The TAB_WINDOW label first shows its word; once several windows exist it shows their
        // count: 2 after the second site and 3 after opening a saved page.
        TextView windowTab = (TextView) ((ViewGroup) bar.getItem(BrowserFragment.TAB_WINDOW)).getChildAt(1);
        assertEquals("窗口", windowTab.getText().toString());
        bar.getItem(4).performClick();
        // Home uses FLAG_ACTIVITY_REORDER_TO_FRONT, so the existing MainActivity is brought
        // forward rather than a new one created.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, shadowOf(browser).getNextStartedActivity().getFlags());
        started.pause().stop();
        sites.getChildAt(1).performClick();
        Intent second = shadowOf(main).getNextStartedActivity();
        // Delivering the second intent to the same stopped controller stands for the browser being
        // reordered to the front; the page must open in a new window instead of replacing the
        // first.
        started.newIntent(second).restart().resume();
        assertEquals(second.getStringExtra("url"), shadowOf(webView(browser)).getLastLoadedUrl());
        assertEquals("2", windowTab.getText().toString());
        bar.getItem(2).performClick();
        GridView menu = shadowOf(browser.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_menu);
        // Saves the second window's page; after the first window's page is saved too, the list
        // holds two entries.
        menu.performItemClick(null, 1, 1);
        bar.getItem(BrowserFragment.TAB_WINDOW).performClick();
        AlertDialog windows = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, windows.getListView().getCount());
        Object firstTitle = windows.getListView().getItemAtPosition(0);
        // Choosing entry 0 must make the original WebView instance current again and put that
        // window's list title in tv_search.
        windows.getListView().performItemClick(null, 0, 0);
        assertSame(first, webView(browser));
        assertEquals(firstTitle, ((TextView) browser.findViewById(R.id.tv_search)).getText().toString());
        bar.getItem(2).performClick();
        menu.performItemClick(null, 1, 1);
        menu.performItemClick(null, 0, 0);
        TestServer.waitFor(() -> browser.getTopFragment() instanceof MineCategoryListFragment);
        ListView pages = browser.getTopFragment().getView().findViewById(R.id.lv_history);
        // The list shows the most recent save first, so entry 0 is the first window's page, which
        // was saved second.
        assertEquals(2, pages.getCount());
        // a saved page opens on this browser in a new window, shown over the list, the others kept
        pages.performItemClick(null, 0, 0);
        Intent saved = shadowOf(browser).getNextStartedActivity();
        // The saved page comes back to this browser as an intent with
        // FLAG_ACTIVITY_REORDER_TO_FRONT; the test delivers it itself through newIntent.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, saved.getFlags());
        started.newIntent(saved);
        TestServer.waitFor(() -> browser.getTopFragment() instanceof BrowserFragment);
        assertEquals(firstUrl, shadowOf(webView(browser)).getLastLoadedUrl());
        assertEquals("3", windowTab.getText().toString());
    }

    private static WebView webView(BaseActivity activity) {
        // Relies on each window's WebView being the first child of fl_container; any other child
        // order would fail the cast or return the wrong view.
        return (WebView) ((ViewGroup) activity.getTopFragment().getView().findViewById(R.id.fl_container)).getChildAt(0);
    }
}
