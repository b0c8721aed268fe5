/*
 * Horizontal bar that gives each added tab an equal share of the width and reports the tab's index
 * to one listener on tap. It never calls setSelected on its tabs.
 */
package com.tornenor.wuxian.browser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equally wide BottomBarTabs reporting the tapped position.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        // The index is fixed when the tab is added: the first addItem call reports 0, and the
        // third reports 2.
        final int position = tabs.size();
        tabs.add(tab);
        // Width 0 with weight 1 splits the bar evenly, so three tabs each get a third.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set before or after the tabs
                // are added; taps with no listener are dropped.
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }
        });
        return this;
    }

    public BottomBarTab getItem(int position) {
        return tabs.get(position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
