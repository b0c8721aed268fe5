/*
 * Gives the comment adapter ContentFragment's prebuilt headerView as its header row. The same
 * instance is returned every time, so headerView must exist before the adapter asks for it.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The article header as the comment list's first row, hidden until the page is rendered.
 */
class ContentHeaderItem implements RecyclerArrayAdapter.ItemView {
    private final ContentFragment fragment;

    ContentHeaderItem(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return fragment.headerView;
    }

    @Override
    public void onBindView(View headerView) {
        // the header holds its own views
    }
}
