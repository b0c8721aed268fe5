package com.tornenor.wuxian.browser.view.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.activity.BrowserAcitivity;
import com.tornenor.wuxian.browser.view.fragment.BrowserFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7: search from the home box and from the browser's address bar, against the server. */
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
    public void searchesFromHomeAndFromTheBrowser() throws Exception {
        AdLoader.getInstance(RuntimeEnvironment.getApplication()).loadConfig();
        TestServer.waitFor(() -> UserManager.getInstance(RuntimeEnvironment.getApplication()).isTdAppsEnabled());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> main.findViewById(R.id.ll_search) != null);
        main.findViewById(R.id.ll_search).performClick();
        TestServer.waitFor(() -> main.findFragment(SearchFragment.class) != null);
        SearchFragment search = main.findFragment(SearchFragment.class);
        TestServer.waitFor(() -> search.gv_hot.getCount() == 4 && search.rl_banner.getVisibility() == View.VISIBLE
                && search.rv_hot_apps.getAdapter().getItemCount() == 2);
        assertEquals("人工智能", search.et_search.getHint().toString());
        assertEquals(View.VISIBLE, search.ll_hot_apps.getVisibility());

        search.et_search.setText("芯");
        TestServer.waitFor(() -> search.lv_associate.getCount() > 0 && search.lv_associate.getVisibility() == View.VISIBLE);
        search.lv_associate.performItemClick(null, 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        System.out.println("STARTED " + started + " " + started.getStringExtra("url"));

        TestServer.waitFor(() -> main.findFragment(SearchFragment.class) == null);
        main.findViewById(R.id.ll_search).performClick();
        TestServer.waitFor(() -> main.findFragment(SearchFragment.class) != null);
        SearchFragment again = main.findFragment(SearchFragment.class);
        System.out.println("AGAIN " + again.lv_history.getCount() + " " + again.historyAdapter.getItem(0) + " " + again.ll_history.getVisibility());
        again.iv_search.performClick();
        ListView engines = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_engines);
        engines.performItemClick(null, 2, 2);
        again.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        started = shadowOf(main).getNextStartedActivity();
        System.out.println("STARTED2 " + started.getStringExtra("url"));
        TestServer.waitFor(() -> main.findFragment(SearchFragment.class) == null);
        main.findViewById(R.id.ll_search).performClick();
        TestServer.waitFor(() -> main.findFragment(SearchFragment.class) != null);
        SearchFragment third = main.findFragment(SearchFragment.class);
        third.et_search.setText("example.com");
        third.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        System.out.println("STARTED3 " + shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        TestServer.waitFor(() -> main.findFragment(SearchFragment.class) == null);
        main.findViewById(R.id.ll_search).performClick();
        TestServer.waitFor(() -> main.findFragment(SearchFragment.class) != null);
        SearchFragment fourth = main.findFragment(SearchFragment.class);
        fourth.getView().findViewById(R.id.ll_clear).performClick();
        System.out.println("HIST " + UserManager.getInstance(main).getSearchHistory(0) + " " + fourth.lv_history.getCount() + " " + fourth.ll_history.getVisibility());

        String base = TestServer.start().baseUrl();
        BrowserAcitivity browser = Robolectric.buildActivity(BrowserAcitivity.class,
                new Intent().putExtra("url", base + "page/site-news")).setup().get();
        browser.findViewById(R.id.tv_search).performClick();
        TestServer.waitFor(() -> browser.findFragment(SearchFragment.class) != null);
        SearchFragment inBrowser = browser.findFragment(SearchFragment.class);
        System.out.println("SEL " + inBrowser.et_search.getText() + " " + inBrowser.et_search.getSelectionStart() + "-" + inBrowser.et_search.getSelectionEnd());
        inBrowser.et_search.setText("马拉松");
        inBrowser.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> true);
        System.out.println("BROWSER " + browser.findFragment(BrowserFragment.class) + " " + ((android.widget.TextView) browser.findViewById(R.id.tv_search)).getText() + " top " + browser.getTopFragment());
    }
}
