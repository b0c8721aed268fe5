/*
 * Supplies the three guide pictures to a ViewPager, each page a centre-cropped ImageView that
 * fills the container. Pages are created and added in instantiateItem and removed in destroyItem,
 * and the view itself serves as the page key.
 */
package com.tornenor.wuxian.browser.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tornenor.wuxian.browser.R;

/**
 * The guide pages shown on the splash screen, one picture each.
 */
public class GuideAdapter extends PagerAdapter {
    /**
     * Page order is fixed; GuidePageClickListener treats the last entry as the end of the guide.
     */
    private final int[] pages = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position indexes pages directly, so it must stay in 0 to getCount() - 1.
        page.setImageResource(pages[position]);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so a plain identity check matches them.
        return view == object;
    }
}
