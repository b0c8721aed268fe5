/*
 * Shows either the saved favourite pages or the browsing history from UserManager in one ListView,
 * chosen by the "type" argument passed to newInstance. For favourites it hides the toolbar and
 * adds a FavorsFragment into fl_list_container once. For history it shows a titled toolbar and an
 * empty view. In both cases a row shows the record's title, or its URL when the title is null or
 * empty, and a tap opens the record in BrowserAcitivity.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tornenor.base.ui.BaseBackFragment;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.activity.BrowserAcitivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine lists: type 0 the favourite pages above the article favourites (FavorsFragment), 1 the browsing history.
 */
public class MineCategoryListFragment extends BaseBackFragment {
    /**
     * Any other type value, such as 1, is treated as history.
     */
    public static final int TYPE_FAVORS = 0;

    public static MineCategoryListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MineCategoryListFragment fragment = new MineCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_category_list;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // getArguments must not be null here, so the fragment has to be created through
        // newInstance.
        boolean favors = getArguments().getInt("type") == TYPE_FAVORS;
        ListView lv_history = rootView.findViewById(R.id.lv_history);
        if (favors) {
            rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
            // Checking first means no second FavorsFragment is added when the view is rebuilt and
            // the child already exists, for example after state is restored.
            if (getChildFragmentManager().findFragmentById(R.id.fl_list_container) == null) {
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, but the change may then be lost when state is restored.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fl_list_container, FavorsFragment.newInstance())
                        .commitAllowingStateLoss();
            }
        } else {
            initToolbar(rootView.findViewById(R.id.toolbar));
            ((TextView) rootView.findViewById(R.id.tv_toolbar)).setText(R.string.history_title);
            // Only the history list gets an empty view; an empty favourites list shows nothing in
            // its place.
            lv_history.setEmptyView(rootView.findViewById(R.id.tv_empty));
        }
        // records is final and shared with the click listener, and titles is built in the same
        // order, so a row's position maps straight to its record.
        final List<UserManager.WebRecord> records = favors ? UserManager.getInstance(context).getFavorites()
                : UserManager.getInstance(context).getRecords();
        List<String> titles = new ArrayList<>();
        for (UserManager.WebRecord record : records) {
            // Example: a record with a null or empty title is listed by its URL instead.
            titles.add(record.getTitle() != null && !record.getTitle().isEmpty() ? record.getTitle() : record.getUrl());
        }
        lv_history.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BrowserAcitivity.class);
                intent.putExtra("url", records.get(position).getUrl());
                intent.putExtra("title", records.get(position).getTitle());
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing BrowserAcitivity in the task
                // forward instead of starting another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }
}
