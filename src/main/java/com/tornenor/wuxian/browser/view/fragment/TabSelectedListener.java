/*
 * Passes tab selection from the home page's TabLayout into HomeFragment.selectCategory, using the
 * tab's zero-based position. Unselect and reselect events do nothing, so tapping the tab that is
 * already selected never reloads the category.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.support.design.widget.TabLayout;

/**
 * A category tab picked on the home page: its category becomes the selected one.
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final HomeFragment fragment;

    TabSelectedListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is the tab's index in the TabLayout, so it has to match the index
        // HomeFragment uses for its category list.
        fragment.selectCategory(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // only the newly selected tab matters
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // the category is selected already
    }
}
