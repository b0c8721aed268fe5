/*
 * Checks FavorsFragment against TestServer, signing in by posting LoginEvents on MineFragment's
 * login tag rather than through the form. The second account has no favourites and shows the empty
 * state. The first account has two, which fill the list and leave the footer detached. The test
 * then checks three things: a ProfileEvent 14 and a refresh both load the list again from its
 * first item, tapping a row opens ContentFragment with that article, and a refresh after signing
 * in to the empty account clears the rows.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.event.model.LoginEvent;
import com.tornenor.wuxian.browser.event.model.ProfileEvent;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.view.fragment.MineFragment;
import com.tornenor.wuxian.browser.view.widget.BottomBar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;

/** The favourites list from the server: empty state, list, refresh, more, open article. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Set at the start of the test; signIn and openFavors both read it.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void favouritesListPagesAndOpensArticles() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBar) activity.findViewById(R.id.bottomBar)).getItem(2).performClick();
        idle();
        signIn("13800000002", "654321");
        FavorsFragment favors = openFavors();
        // Waits for the empty-state layout of the account that has no favourites.
        TestServer.waitFor(() -> favors.ll_cotent_count_0.getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        signIn("13800000001", "123456");
        FavorsFragment mine = openFavors();
        RecyclerView list = ((EasyRecyclerView) mine.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        RecyclerArrayAdapter<ArticleBean> adapter = mine.adapter;
        // Two rows with the footer detached means the load has ended and nothing more is pending.
        TestServer.waitFor(() -> adapter.getCount() == 2 && mine.footerView.getParent() == null);
        assertEquals(View.GONE, mine.ll_cotent_count_0.getVisibility());
        // a favourites change (ProfileEvent 14) reloads them from now, not from the oldest row shown
        adapter.clear();
        // The adapter is cleared first, so a count of 2 with a1 first can only come from the
        // reload.
        EventBus.getDefault().post(new ProfileEvent(14), MineFragment.PROFILE_TAG);
        TestServer.waitFor(() -> adapter.getCount() == 2 && adapter.getItem(0).getUuid().equals("a1"));
        // onRefresh is called directly, the same call a pull would make, and it must give the same
        // two rows.
        mine.onRefresh();
        TestServer.waitFor(() -> adapter.getCount() == 2 && adapter.getItem(0).getUuid().equals("a1"));
        list.getChildAt(0).performClick();
        idle();
        ContentFragment content = (ContentFragment) activity.getTopFragment();
        assertEquals("a1", ((ArticleBean) content.getArguments().getSerializable("bean")).getUuid());
        // a refresh that finds none empties the list under the empty state
        activity.onBackPressed();
        // Signing in as the empty account and refreshing the same fragment removes both rows and
        // shows the empty state again.
        signIn("13800000002", "654321");
        mine.onRefresh();
        TestServer.waitFor(() -> adapter.getCount() == 0 && mine.ll_cotent_count_0.getVisibility() == View.VISIBLE);
    }

    /**
     * Posts a LoginEvent on the login tag and waits until UserManager's user has that mobile; a
     * null user counts as not yet signed in.
     */
    private void signIn(String mobile, String password) throws Exception {
        LoginEvent event = new LoginEvent();
        event.setMobile(mobile);
        event.setPassword(password);
        EventBus.getDefault().post(event, MineFragment.LOGIN_TAG);
        TestServer.waitFor(() -> mobile.equals(UserManager.getInstance(activity).getUser() == null ? null
                : UserManager.getInstance(activity).getUser().getMobile()));
    }

    /**
     * Taps category item 0 on the mine tab and returns the first child fragment of the screen it
     * pushes, which holds the favourites list.
     */
    private FavorsFragment openFavors() {
        ((GridView) activity.findViewById(R.id.gv_mine_category)).performItemClick(null, 0, 0);
        idle();
        return (FavorsFragment) activity.getTopFragment().getChildFragmentManager().getFragments().get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
