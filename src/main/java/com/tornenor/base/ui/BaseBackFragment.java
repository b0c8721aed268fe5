/*
 * A BaseFragment for stacked screens. Its onCreateView passes the inflated root through
 * attachSwipeBack, which a subclass can override to wrap it, and initToolbar makes the toolbar's
 * navigation button run the activity's back handling.
 */
package com.tornenor.base.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the screens started over another one: the toolbar's back arrow goes back.
 */
public abstract class BaseBackFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return attachSwipeBack(super.onCreateView(inflater, container, savedInstanceState));
    }

    /**
     * The edge swipe is not rebuilt: the view is returned as it is.
     */
    protected View attachSwipeBack(View view) {
        return view;
    }

    /**
     * Gives the toolbar a back arrow that acts as the back key.
     */
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than pop, so the top BaseFragment's own
                // onBackPressed still gets the first say.
                getActivity().onBackPressed();
            }
        });
    }
}
