package com.tornenor.wuxian.browser.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.config.BrowserOption;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.fragment.BrowserFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;
import com.tornenor.wuxian.browser.view.widget.BottomBar;

import java.io.File;

import org.junit.Before;
import android.graphics.Color;
import android.graphics.Picture;

import org.junit.BeforeClass;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J8: the browser loads pages and links, runs its bars, menu and tools, and hands downloads on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserTest.PictureWebView.class)
public class BrowserTest {
    /** Robolectric's WebView draws nothing: its picture is a plain square. */
    @Implements(WebView.class)
    public static class PictureWebView extends ShadowWebView {
        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            picture.beginRecording(8, 8).drawColor(Color.RED);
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
    public void browsesAndRunsItsMenus() throws Exception {
        String base = TestServer.start().baseUrl();
        Intent intent = new Intent().putExtra("url", base + "page/site-news").putExtra("title", "新闻网");
        BrowserAcitivity activity = Robolectric.buildActivity(BrowserAcitivity.class, intent).setup().get();
        TestServer.waitFor(() -> true);
        WebView web = find(activity.findViewById(R.id.fl_container));
        assertEquals(base + "page/site-news", shadowOf(web).getLastLoadedUrl());
        assertEquals("新闻网", ((TextView) activity.findViewById(R.id.tv_search)).getText().toString());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, base + "page/site-map");
        assertEquals(base + "page/site-map", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, base + "pay?scheme=" + Uri.encode("alipays://platformapi/startapp?appId=1"));
        assertEquals("alipays", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        BottomBar bar = activity.findViewById(R.id.bottomBar);
        bar.getItem(BrowserFragment.TAB_MENU).performClick();
        GridView menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_menu);
        menu.performItemClick(null, 1, 1);
        assertEquals(1, UserManager.getInstance(activity).getFavorites().size());
        bar.getItem(BrowserFragment.TAB_MENU).performClick();
        menu.performItemClick(null, 4, 4);
        GridView tools = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_menu);
        tools.performItemClick(null, 1, 1);
        assertTrue(web.getSettings().getBlockNetworkImage());
        tools.performItemClick(null, 2, 2);
        TestServer.waitFor(() -> bar.getVisibility() == View.GONE);
        assertTrue(UserManager.getInstance(activity).isOptionEnabled(BrowserOption.BROWSER_FULL_SCREEN));

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        tools.performItemClick(null, 4, 4);
        TestServer.waitFor(() -> true);
        System.out.println("STATE " + Environment.getExternalStorageState() + " " + Environment.getExternalStorageDirectory() + " " + Environment.getDataDirectory());
        File shots = new File(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory(), activity.getString(R.string.app_name));
        System.out.println("SHOTS " + java.util.Arrays.toString(shots.list()));
        shadowOf(web).getDownloadListener().onDownloadStart(base + "download/app.apk", "", "", "application/vnd.android.package-archive", 0);
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
        TestServer.waitFor(() -> file.length() > 0);

        bar.getItem(BrowserFragment.TAB_HOME).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bar.getItem(BrowserFragment.TAB_BACK).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeTwoOpensWebFragmentAndViewIntentsStack() throws Exception {
        String base = TestServer.start().baseUrl();
        BrowserAcitivity web = Robolectric.buildActivity(BrowserAcitivity.class,
                new Intent().putExtra("url", base + "page/task").putExtra("type", 2)).setup().get();
        assertTrue(web.findFragment(WebFragment.class) != null);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(base + "page/site-mail"));
        org.robolectric.android.controller.ActivityController<OtherBrowserActivity> c = Robolectric.buildActivity(OtherBrowserActivity.class, view).setup();
        WebView first = find(c.get().findViewById(R.id.fl_container));
        assertEquals(base + "page/site-mail", shadowOf(first).getLastLoadedUrl());
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "page/site-video")));
        TestServer.waitFor(() -> true);
        assertEquals(2, c.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                WebView w = find(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
