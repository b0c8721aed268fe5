/*
 * On the first downward scroll of the comment list, sets ContentFragment's adExposed flag and
 * calls reportAdExposure. While the flag stays set, later scrolls do nothing, so the report
 * happens once.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.support.v7.widget.RecyclerView;

/**
 * The first scroll down counts as exposure, reported once the stay time is reached too.
 */
class CommentScrollListener extends RecyclerView.OnScrollListener {
    private final ContentFragment fragment;

    CommentScrollListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy means the user scrolled down. Upward scrolls and zero movement never
        // count.
        if (dy > 0 && !fragment.adExposed) {
            fragment.adExposed = true;
            fragment.reportAdExposure();
        }
    }
}
