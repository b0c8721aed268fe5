/*
 * Supplies a view pager with one InfoListPageFragment per category. Each fragment gets the shared
 * page value and its category serialized to JSON. The category list is held by reference, so
 * count, titles and fragments follow the caller's list. Because getItemPosition answers
 * POSITION_NONE for every fragment, none is ever kept across a data change.
 */
package com.tornenor.wuxian.browser.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.tornenor.wuxian.browser.model.http.response.bean.CategoryItemBean;
import com.tornenor.wuxian.browser.view.fragment.page.InfoListPageFragment;

import java.util.List;

/**
 * One news page per category, read live: notifyDataSetChanged rebuilds the pages.
 */
public class InfoListPagerFragmentAdapter extends FragmentStatePagerAdapter {
    private final int page;
    private final List<CategoryItemBean> categories;

    public InfoListPagerFragmentAdapter(FragmentManager fm, int page, List<CategoryItemBean> categories) {
        super(fm);
        this.page = page;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // The category is passed as a JSON string, so the fragment receives it as a plain string
        // argument. A new Gson instance is made for each page.
        return InfoListPageFragment.newInstance(page, new Gson().toJson(categories.get(position)));
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
