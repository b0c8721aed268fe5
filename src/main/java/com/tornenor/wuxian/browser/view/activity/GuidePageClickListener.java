/*
 * Moves on from the guide pager to the main screen when its last page is tapped.
 */
package com.tornenor.wuxian.browser.view.activity;

import com.jude.rollviewpager.OnItemClickListener;
import com.tornenor.wuxian.browser.view.adapter.GuideAdapter;

/** Guide pager: a tap on the last page moves on to the main screen. */
class GuidePageClickListener implements OnItemClickListener {
    private final SplashActivity activity;
    private final GuideAdapter adapter;

    GuidePageClickListener(SplashActivity activity, GuideAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        // With GuideAdapter's three pages only position 2 moves on; taps on positions 0 and 1 do
        // nothing.
        if (position == adapter.getCount() - 1) {
            activity.startMainActivity();
        }
    }
}
