/*
 * Opens the task page in a WebFragment with the type appended as a query parameter; type 2 gives
 * "page/task?type=2". The screen title comes from a string resource.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;

/**
 * The gold task page; type goes to the page as its "type" parameter.
 */
public class MineGoldTaskFragment extends WebFragment {

    public static MineGoldTaskFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putString("url", MainFragment.TASK_PAGE_URL + "?type=" + type);
        MineGoldTaskFragment fragment = new MineGoldTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here rather than in newInstance because getString needs the fragment attached to a
        // context.
        getArguments().putString("title", getString(R.string.gold_task));
    }
}
