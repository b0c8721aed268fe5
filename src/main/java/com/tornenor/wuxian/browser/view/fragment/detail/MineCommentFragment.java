/*
 * Opens the comments page by reusing WebFragment. The factory stores the page path under "url",
 * and onCreate adds the localized title to the same arguments so WebFragment shows it in the
 * toolbar.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tornenor.wuxian.browser.R;

/**
 * The user's comments page (COMMENT_PAGE_URL) with the token.
 */
public class MineCommentFragment extends WebFragment {
    public static final String COMMENT_PAGE_URL = "page/comment";

    public static MineCommentFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("url", COMMENT_PAGE_URL);
        MineCommentFragment fragment = new MineCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is added here rather than in newInstance because getString needs an attached
        // context, which a fresh fragment lacks.
        getArguments().putString("title", getString(R.string.my_comment));
    }
}
