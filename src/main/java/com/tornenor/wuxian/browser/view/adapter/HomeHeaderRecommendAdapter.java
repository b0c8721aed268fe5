/*
 * Supplies the home header's recommendation banner to a ViewPager: each page is inflated from
 * item_home_recommend, filled from one WebRecBean and added to the container. A tap on a page
 * hands its bean to the RecommendClickListener. getItemPosition always reports POSITION_NONE, so
 * after notifyDataSetChanged every page is rebuilt from the current list.
 */
package com.tornenor.wuxian.browser.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.model.http.response.bean.WebRecBean;

import java.util.List;

/**
 * Pages of the home header's recommendation banner; a tap goes to the listener.
 */
public class HomeHeaderRecommendAdapter extends PagerAdapter {
    private final Context context;
    private final List<WebRecBean> items;
    private final RecommendClickListener listener;

    public HomeHeaderRecommendAdapter(Context context, List<WebRecBean> items, RecommendClickListener listener) {
        this.context = context;
        // The list is held as given, so changes to it appear after notifyDataSetChanged.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so that the single addView below adds it to the pager.
        View page = LayoutInflater.from(context).inflate(R.layout.item_home_recommend, container, false);
        // Final so the click listener can capture the bean for this page.
        final WebRecBean bean = items.get(position);
        ((SimpleDraweeView) page.findViewById(R.id.iv_image)).setImageURI(bean.getIcon());
        ((TextView) page.findViewById(R.id.tv_name)).setText(bean.getName());
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWebRecItemClick(bean);
            }
        });
        // ViewPager expects instantiateItem to add the page itself.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt after the list changes.
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone on a change, so ViewPager destroys and recreates them all and
        // no page keeps a removed or edited bean.
        return POSITION_NONE;
    }

    /**
     * Implemented by the banner's owner to handle a tapped recommendation.
     */
    public interface RecommendClickListener {
        void onWebRecItemClick(WebRecBean webRecData);
    }
}
