/*
 * Drives the search panel against TestServer, from the home screen's search box and from
 * BrowserAcitivity's address bar. From the box it checks the hot data and hint, typed-word
 * suggestions, the history and its clearing, the engine picker, and whether input is opened as an
 * address or searched. From the bar it checks that the panel opens with the URL selected and that
 * a search or address replaces it. Every panel comes from open, which waits for the previous one
 * to close. The engine picked in searches stays in effect for the rest of that test.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.activity.BrowserAcitivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search from the home box and from the browser's address bar, against the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void searches() throws Exception {
        // The ad config is loaded and the test waits until isTdAppsEnabled turns true, all before
        // MainActivity is built.
        UserManager users = UserManager.getInstance(RuntimeEnvironment.getApplication());
        AdLoader.getInstance(RuntimeEnvironment.getApplication()).loadConfig();
        TestServer.waitFor(users::isTdAppsEnabled);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = open(main);
        // Waits until the server's hot data shows: four hot words, the banner visible and two hot
        // apps.
        TestServer.waitFor(() -> search.gv_hot.getCount() == 4 && search.rl_banner.getVisibility() == View.VISIBLE
                && search.rv_hot_apps.getAdapter().getItemCount() == 2);
        assertEquals("人工智能", search.et_search.getHint().toString());
        search.et_search.setText("芯");
        // One typed character is enough to fill and show the suggestion list.
        TestServer.waitFor(() -> search.lv_associate.getCount() > 0 && search.lv_associate.getVisibility() == View.VISIBLE);
        String word = (String) search.lv_associate.getItemAtPosition(0);
        // With no engine picked yet, tapping the first suggestion starts an activity with a Baidu
        // search for it, the word passed through Uri.encode.
        search.lv_associate.performItemClick(null, 0, 0);
        assertEquals("https://www.baidu.com/s?wd=" + Uri.encode(word), shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // The word just searched is first in a fresh panel's history; clearing hides the history
        // block and empties the stored list.
        SearchFragment again = open(main);
        assertEquals(View.VISIBLE, again.ll_history.getVisibility());
        assertEquals(word, again.lv_history.getItemAtPosition(0));
        again.getView().findViewById(R.id.ll_clear).performClick();
        assertEquals(View.GONE, again.ll_history.getVisibility());
        assertEquals(0, users.getSearchHistory(0).size());
        TestServer.waitFor(() -> true);
        // The search icon opens the engine popup; row 2 picks the engine the Bing URLs below come
        // from, and later panels keep it.
        again.iv_search.performClick();
        ListView engines = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_engines);
        engines.performItemClick(null, 2, 2);
        // The box is still empty here, so the search uses the hint word, 人工智能, percent-encoded as
        // UTF-8 in the URL.
        again.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://cn.bing.com/search?q=%E4%BA%BA%E5%B7%A5%E6%99%BA%E8%83%BD", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        SearchFragment third = open(main);
        third.et_search.setText("example.com");
        third.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("http://example.com", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // the search words are URL-encoded into the engine's address
        SearchFragment fourth = open(main);
        fourth.et_search.setText("a&b #c");
        fourth.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Traced: & becomes %26, the space %20 and # becomes %23, so all of the words stay inside
        // the q value.
        assertEquals("https://cn.bing.com/search?q=a%26b%20%23c", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        String url = TestServer.start().baseUrl() + "page/site-news";
        BrowserAcitivity browser = Robolectric.buildActivity(BrowserAcitivity.class, new Intent().putExtra("url", url)).setup().get();
        TextView bar = browser.findViewById(R.id.tv_search);
        assertEquals(url, bar.getText().toString());
        // Tapping the bar opens the panel inside the browser with the whole URL selected, so the
        // selection spans url.length() characters.
        bar.performClick();
        TestServer.waitFor(() -> browser.findFragment(SearchFragment.class) != null);
        SearchFragment inBrowser = browser.findFragment(SearchFragment.class);
        assertEquals(url.length(), inBrowser.et_search.getSelectionEnd() - inBrowser.et_search.getSelectionStart());
        // Searching from the browser closes the panel and loads the result in the same browser;
        // the bar shows a Bing URL because Bing was picked earlier.
        inBrowser.et_search.setText("马拉松");
        inBrowser.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> browser.findFragment(SearchFragment.class) == null);
        assertEquals("https://cn.bing.com/search?q=%E9%A9%AC%E6%8B%89%E6%9D%BE", bar.getText().toString());
    }

    @Test
    public void addressesOpenWithHttpAdded() throws Exception {
        BrowserAcitivity browser = Robolectric.buildActivity(BrowserAcitivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
        String[][] cases = {{"192.168.1.1:8080/a", "http://192.168.1.1:8080/a"}, {"https://example.com/a", "https://example.com/a"}};
        for (String[] c : cases) {
            browser.findViewById(R.id.tv_search).performClick();
            TestServer.waitFor(() -> browser.findFragment(SearchFragment.class) != null);
            browser.findFragment(SearchFragment.class).et_search.setText(c[0]);
            browser.findFragment(SearchFragment.class).et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            TestServer.waitFor(() -> browser.findFragment(SearchFragment.class) == null);
            assertEquals(c[1], ((TextView) browser.findViewById(R.id.tv_search)).getText().toString());
        }
    }

    private static SearchFragment open(MainActivity main) throws Exception {
        // Waiting for the last panel to close first keeps findFragment from returning that old
        // panel in place of the new one.
        TestServer.waitFor(() -> main.findFragment(SearchFragment.class) == null);
        main.findViewById(R.id.ll_search).performClick();
        TestServer.waitFor(() -> main.findFragment(SearchFragment.class) != null);
        return main.findFragment(SearchFragment.class);
    }
}
