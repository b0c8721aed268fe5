package com.tornenor.base.widget.loadandretry;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a screen's content view in a LoadingAndRetryLayout built from the app-wide layout ids
 * (set once at start-up) and switches its state. A tap on the retry view shows loading again and
 * calls the listener.
 */
public class LoadingRetryManager {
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
    private int state = STATE_LOADING;

    public LoadingRetryManager(LoadingRetryListener owner) {
        this.owner = owner;
    }

    /**
     * A screen built fresh starts in the loading state; one rebuilt from saved state starts with
     * its content, which its views restore.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        state = savedInstanceState == null ? STATE_LOADING : STATE_CONTENT;
    }

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    /**
     * Puts contentView into a new loading layout, in contentView's place in its parent if it has
     * one, and returns the layout showing the current state.
     */
    public View wrap(View contentView) {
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
                    showLoading();
                    listener.onRetry();
                }
            });
        }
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
