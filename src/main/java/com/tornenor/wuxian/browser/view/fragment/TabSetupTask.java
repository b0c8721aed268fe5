package com.tornenor.wuxian.browser.view.fragment;

import android.support.design.widget.TabLayout;

/**
 * Sets the category tabs up once the tab bar is laid out: they scroll sideways, as there are more
 * categories than fit the width.
 */
class TabSetupTask implements Runnable {
    private final HomeFragment fragment;

    TabSetupTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
}
