/*
 * Builds the three-tab main screen. initView creates the bottom-bar tabs, reuses tab fragments the
 * child FragmentManager restored by tag or adds new ones hidden, and then shows one. A tab tap
 * posts a NavigationEvent (type 1 when the tab is already current, 0 otherwise) and also switches
 * directly. Incoming type-0 events switch tabs too, so other screens can change the tab. current
 * holds the shown index and starts at -1, so the first showTab always goes through.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;

import com.tornenor.base.ui.BaseFragment;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.event.model.NavigationEvent;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.TdConfigBean;
import com.tornenor.wuxian.browser.view.fragment.page.WebPageFragment;
import com.tornenor.wuxian.browser.view.widget.BottomBar;
import com.tornenor.wuxian.browser.view.widget.BottomBarTab;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Root of the main screen: the home, task and mine tabs, switched through NavigationEvent.
 */
public class MainFragment extends BaseFragment {
    public static final String TASK_PAGE_URL = "page/task";
    private static final String TAB_TAG = "tab";
    /**
     * ICONS sets the number of tabs; TITLES is read with the same index and must be at least as
     * long.
     */
    private static final int[] ICONS = {R.mipmap.tab_home, R.mipmap.tab_window, R.mipmap.tab_menu};
    private static final int[] TITLES = {R.string.tab_main_home, R.string.tab_main_task, R.string.tab_main_mine};
    /**
     * Indexed by tab position and filled either by the restore lookup or by fresh creation in
     * initView.
     */
    private final Fragment[] tabs = new Fragment[ICONS.length];
    private BottomBar bottomBar;
    /**
     * -1 means no tab shown yet, which no valid position equals.
     */
    private int current = -1;

    public static MainFragment newInstance(String custom) {
        Bundle args = new Bundle();
        args.putString("custom", custom);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        bottomBar = rootView.findViewById(R.id.bottomBar);
        // A bar that already has items means this view was set up before, so the tabs and the
        // listener are not added twice.
        if (bottomBar.getChildCount() > 0) {
            return;
        }
        // After a rotation the tab screens come back restored, the one that was shown still shown.
        int shown = 0;
        for (int i = 0; i < tabs.length; i++) {
            // Tags are "tab0" to "tab2". If several restored tabs are visible, the highest index
            // wins.
            tabs[i] = getChildFragmentManager().findFragmentByTag(TAB_TAG + i);
            if (tabs[i] != null && !tabs[i].isHidden()) {
                shown = i;
            }
        }
        for (int i = 0; i < ICONS.length; i++) {
            BottomBarTab tab = new BottomBarTab(context, ICONS[i],
                    ContextCompat.getColor(context, R.color.tab_unselect), ContextCompat.getColor(context, R.color.colorPrimary));
            tab.setCenterText(getString(TITLES[i]));
            bottomBar.addItem(tab);
        }
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // A reselect posts type 1, which parseNavigation ignores. A new tab posts type 0,
                // and of the two showTab calls that follow, the second returns early because the
                // tab is already current.
                EventBus.getDefault().post(new NavigationEvent(position == current ? 1 : 0, position));
                showTab(position);
            }
        });
        // Only tabs[0] is checked, so a restore is taken to have brought back all three tabs.
        if (tabs[0] == null) {
            TdConfigBean config = UserManager.getInstance(context).getTdConfig();
            // The home tab is HomeNoNewsFragment only when a config exists and has news turned
            // off; a missing config keeps HomeFragment.
            tabs[0] = config != null && !config.isOpenNews() ? HomeNoNewsFragment.newInstance() : HomeFragment.newInstance();
            tabs[1] = WebPageFragment.newInstance(TASK_PAGE_URL);
            tabs[2] = MineFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                // All tabs are added at once but hidden, so showTab only toggles visibility and
                // each tab stays alive to receive events.
                transaction.add(R.id.fl_tab_container, tabs[i], TAB_TAG + i).hide(tabs[i]);
            }
            // commitAllowingStateLoss lets this run after state was saved, at the cost of losing
            // the transaction if the state is later restored.
            transaction.commitAllowingStateLoss();
        }
        showTab(shown);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseNavigation(NavigationEvent event) {
        if (event.getType() == 0) {
            // Types other than 0 are ignored here.
            showTab(event.getPosition());
        }
    }

    /**
     * Shows the tab's screen and hides the others; all are added at once, so each hears its events.
     */
    void showTab(int position) {
        // The current tab and out-of-range positions are ignored: -1 or 3 does nothing.
        if (position == current || position < 0 || position >= tabs.length) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            bottomBar.getItem(i).setSelected(i == position);
            // isAdded keeps hide from being called on a tab the manager does not hold.
            if (i != position && tabs[i].isAdded()) {
                transaction.hide(tabs[i]);
            }
        }
        transaction.show(tabs[position]).commitAllowingStateLoss();
        // current is updated after the commit is queued, so a repeat call for the same position
        // returns early.
        current = position;
    }
}
