package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Page rendered (command 200): the header goes on top of the comment list and shows.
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
