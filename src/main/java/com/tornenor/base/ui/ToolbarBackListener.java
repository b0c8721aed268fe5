package com.tornenor.base.ui;

import android.view.View;

/**
 * The toolbar's back arrow: presses back on the screen's activity.
 */
class ToolbarBackListener implements View.OnClickListener {
    private final BaseFragment fragment;

    ToolbarBackListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
