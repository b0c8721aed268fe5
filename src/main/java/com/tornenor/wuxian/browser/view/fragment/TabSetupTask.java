/*
 * A Runnable that switches HomeFragment's tab bar to scrollable mode when it runs. It reads mTab
 * directly, so mTab must be set before the task runs.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.support.design.widget.TabLayout;

/**
 * Makes the category tabs scrollable once the tab bar is laid out.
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
