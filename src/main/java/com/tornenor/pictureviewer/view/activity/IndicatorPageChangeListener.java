/*
 * Updates the viewer's page indicator when a new page is selected. The scrolling and scroll-state
 * callbacks are left empty.
 */
package com.tornenor.pictureviewer.view.activity;

import android.support.v4.view.ViewPager;

import com.tornenor.pictureviewer.R;

/**
 * Keeps the "position/count" indicator on the page in view.
 */
class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ImagePagerActivity activity;

    IndicatorPageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions start at 0, so the third of five pages passes 3 and 5 to the format string.
        activity.indicatorText.setText(activity.getString(R.string.viewpager_indicator,
                position + 1, activity.pager.getAdapter().getCount()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
