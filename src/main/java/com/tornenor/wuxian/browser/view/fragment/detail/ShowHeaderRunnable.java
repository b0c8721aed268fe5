/*
 * Adds the header item to ContentFragment's comment adapter only while headerView has no parent,
 * so a second run does not add it again. It then makes the header visible.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;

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
            fragment.commentAdapter.addHeader(new ContentHeaderItem(fragment));
        }
        fragment.headerView.setVisibility(View.VISIBLE);
    }
}
