// Stands in for EasyRecyclerView (com.jude.easyrecyclerview), which no registry serves.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView in a SwipeRefreshLayout, with progress and error views.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout progressView;
    private final FrameLayout errorView;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        refreshLayout.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(refreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressView = new FrameLayout(context);
        progressView.addView(new ProgressBar(context),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(progressView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        errorView = new FrameLayout(context);
        addView(errorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        show(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    /** Sets the adapter, showing the progress view while it is empty; any data change shows the list. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // Any data change shows the list here, even an empty one. The library's observer shows its
        // empty view when the count is zero.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                show(recyclerView);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                show(recyclerView);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                show(recyclerView);
            }
        });
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
        show(count == 0 ? progressView : recyclerView);
    }

    public void setErrorView(int layoutRes) {
        errorView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, errorView, true);
    }

    public View getErrorView() {
        return errorView.getChildCount() > 0 ? errorView.getChildAt(0) : null;
    }

    /** Enables pull to refresh with the listener. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    /** Shows or hides the refresh spinner; showing it also asks the refresh listener to reload. */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
        // Here setRefreshing(true) also calls the refresh listener. In the library only
        // setRefreshing(true, true) does that, and the one-argument form just moves the spinner.
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Scrolls the list to the position. */
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /** Adds the decoration to the list. */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    /** Shows the error view in place of the list. */
    public void showError() {
        show(errorView);
    }

    /** Shows the progress view in place of the list. */
    public void showProgress() {
        show(progressView);
    }

    private void show(View view) {
        refreshLayout.setRefreshing(false);
        progressView.setVisibility(view == progressView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        recyclerView.setVisibility(view == recyclerView ? VISIBLE : INVISIBLE);
    }
}
