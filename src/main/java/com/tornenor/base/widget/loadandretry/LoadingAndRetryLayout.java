/*
 * A FrameLayout holding the content view plus optional loading and retry views inflated from
 * layout ids; showContent, showLoading and showRetry make one child visible and set every other
 * child to GONE.
 */
package com.tornenor.base.widget.loadandretry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A content view with loading and retry views over it, one shown at a time.
 */
public class LoadingAndRetryLayout extends FrameLayout {
    private View contentView;
    private View loadingView;
    private View retryView;

    public LoadingAndRetryLayout(Context context, View contentView, int loadingLayoutId, int retryLayoutId) {
        super(context);
        this.contentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = addStateView(loadingLayoutId);
        retryView = addStateView(retryLayoutId);
    }

    private View addStateView(int layoutId) {
        // Id 0 means no such state view, and the field stays null.
        if (layoutId == 0) {
            return null;
        }
        // Inflated against this layout for its layout params but not attached, then added once.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        return view;
    }

    public View getRetryView() {
        return retryView;
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showRetry() {
        show(retryView);
    }

    private void show(View shown) {
        // If the chosen view is null because its id was 0, no child matches and every child,
        // content included, goes GONE.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }
}
