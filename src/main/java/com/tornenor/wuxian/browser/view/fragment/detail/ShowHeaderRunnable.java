package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The article page reported that it is rendered (command 200): the header with the article,
 * the share buttons and the recommendations goes on top of the comment list and shows.
 */
class ShowHeaderRunnable implements Runnable {
    private final ContentFragment fragment;

    ShowHeaderRunnable(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.headerView.getParent() == null) {
            fragment.commentAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return fragment.headerView;
                }

                @Override
                public void onBindView(View headerView) {
                    // the header holds its own views
                }
            });
        }
        fragment.headerView.setVisibility(View.VISIBLE);
    }
}
