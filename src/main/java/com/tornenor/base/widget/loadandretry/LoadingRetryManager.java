/*
 * Wraps a content view in a loading-and-retry container and switches that container between
 * loading, retry and content. The state is one int field: each show method sets it and then
 * redraws through showState, which asks the owning screen for its layout. Call
 * restoreInstanceState before wrap, because wrap shows the state at once. A tap on the retry view
 * first shows loading and then calls the listener.
 */
package com.tornenor.base.widget.loadandretry;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a content view in a LoadingAndRetryLayout; retry shows loading and calls back.
 */
public class LoadingRetryManager {
    /**
     * Layout ids that wrap reads for every container it builds, so they must be set before the
     * first wrap.
     */
    public static int loadingLayoutId;
    public static int errorLayoutId;
    /**
     * Set at start-up with the others; no screen here shows an empty state.
     */
    public static int emptyLayoutId;

    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_RETRY = 2;

    /**
     * Told when the user taps the retry view.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    private final LoadingRetryListener owner;
    private LoadingAndRetryLayout layout;
    private OnRetryListener listener;
    /**
     * Starts at loading, so a screen that never calls restoreInstanceState shows the loading view
     * first.
     */
    private int state = STATE_LOADING;

    public LoadingRetryManager(LoadingRetryListener owner) {
        this.owner = owner;
    }

    /**
     * A fresh screen starts loading; a restored one starts with its content.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        state = savedInstanceState == null ? STATE_LOADING : STATE_CONTENT;
    }

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps contentView in a new loading layout, in its place in its parent.
     */
    public View wrap(View contentView) {
        // The index and layout params are read before the view is removed, so the container takes
        // the content's exact slot. For example, a view at index 2 is replaced at index 2 with its
        // own size rules. Without a parent, the caller must add the returned container itself.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        int index = 0;
        if (parent != null) {
            index = parent.indexOfChild(contentView);
            parent.removeView(contentView);
        }
        layout = new LoadingAndRetryLayout(contentView.getContext(), contentView, loadingLayoutId, errorLayoutId);
        if (parent != null) {
            parent.addView(layout, index, params);
        }
        View retryView = layout.getRetryView();
        if (retryView != null) {
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loading shows before the callback, so the user sees progress while the retry
                    // runs. setListener must have been called before the first tap.
                    showLoading();
                    listener.onRetry();
                }
            });
        }
        // Shows the current state at once, for example content when the screen was restored.
        showState();
        return layout;
    }

    public LoadingAndRetryLayout getLayout() {
        return layout;
    }

    public void showLoading() {
        state = STATE_LOADING;
        showState();
    }

    public void showRetry() {
        state = STATE_RETRY;
        showState();
    }

    public void showContent() {
        state = STATE_CONTENT;
        showState();
    }

    /**
     * Shows the state on the layout the owning screen reports.
     */
    private void showState() {
        // The layout comes from the owner, not from the layout field, so the owner must report a
        // non-null layout by the time wrap's first showState runs.
        LoadingAndRetryLayout shown = owner.getLoadingLayout();
        if (state == STATE_LOADING) {
            shown.showLoading();
        } else if (state == STATE_RETRY) {
            shown.showRetry();
        } else {
            shown.showContent();
        }
    }
}
