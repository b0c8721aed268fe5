/*
 * Adds a small hidden icon over the bottom-right of an activity's content and opens the download
 * screen when it is tapped. attach must run first, because setIcon works on the view that attach
 * creates. The icon stays hidden until setIcon gets a non-zero resource.
 */
package com.tornenor.downloadManager;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tornenor.wuxian.browser.view.activity.DownloadActivity;

/**
 * Download indicator icon of a screen; a tap opens the download manager.
 */
public class DownloadIndicator implements View.OnClickListener {
    private final Activity activity;
    private ImageView iconView;

    public DownloadIndicator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds the hidden icon to the bottom right of the activity's content.
     */
    public void attach() {
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density. At density 2 the icon is 80 px with 32 px margins and
        // a 128 px bottom margin, four times the others.
        int size = (int) (40 * density);
        int margin = (int) (16 * density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(margin, margin, margin, margin * 4);
        iconView = new ImageView(activity);
        iconView.setVisibility(View.GONE);
        iconView.setOnClickListener(this);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(iconView, lp);
    }

    /**
     * Shows the given icon resource; 0 hides the indicator.
     */
    public void setIcon(int iconRes) {
        if (iconRes == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap starts a new DownloadActivity from this activity.
        activity.startActivity(new Intent(activity, DownloadActivity.class));
    }
}
