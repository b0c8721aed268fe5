package com.tornenor.wuxian.browser.view.fragment.detail;

import android.support.v7.widget.RecyclerView;

/**
 * The first time the reader scrolls down through the article, it counts as exposed; the
 * exposure is reported once the stay time has been reached as well.
 */
class CommentScrollListener extends RecyclerView.OnScrollListener {
    private final ContentFragment fragment;

    CommentScrollListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !fragment.adExposed) {
            fragment.adExposed = true;
            fragment.reportAdExposure();
        }
    }
}
