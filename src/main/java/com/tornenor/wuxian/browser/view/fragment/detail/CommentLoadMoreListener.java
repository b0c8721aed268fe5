/*
 * Forwards the comment adapter's load-more callback to ContentFragment.onLoadMore and holds no
 * paging state of its own.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The comment list's "more" row came into sight: the next page of comments loads.
 */
class CommentLoadMoreListener implements RecyclerArrayAdapter.OnLoadMoreListener {
    private final ContentFragment fragment;

    CommentLoadMoreListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.onLoadMore();
    }
}
