// Stands in for EasyRecyclerView (com.jude.easyrecyclerview), which no registry serves.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter with a footer row showing "more" (loading the next page) or "no more".
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int FOOTER_TYPE = Integer.MIN_VALUE;
    private static final int HEADER_TYPE = Integer.MIN_VALUE + 1;
    private static final int HIDDEN = 0, MORE = 1, NO_MORE = 2;

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private View moreView;
    private View noMoreView;
    private int footerState = HIDDEN;
    private boolean loadingMore;
    private boolean notifyOnChange = true;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private ItemView header;
    private RecyclerView recyclerView;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** A row above the items. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public Context getContext() {
        return context;
    }

    /** Creates the holder of an item row of the view type. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** View type of the item at the position. */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public final int getItemCount() {
        return headerCount() + items.size() + 1;
    }

    /** Puts the view above the items. */
    public void addHeader(ItemView view) {
        // This stub keeps only one header, so a second call replaces the first; EasyRecyclerView
        // keeps a list of headers and shows them all.
        header = view;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_TYPE;
        }
        position -= headerCount();
        return position == items.size() ? FOOTER_TYPE : getViewType(position);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            // a row of its own each time: the list may still hold the last one while it animates
            FrameLayout footer = new FrameLayout(context);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(footer);
        }
        if (viewType == HEADER_TYPE) {
            return new BaseViewHolder(header.onCreateView(parent));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition() - headerCount());
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headerCount()) {
            header.onBindView(holder.itemView);
            return;
        }
        position -= headerCount();
        if (position == items.size()) {
            View view = footerState == MORE ? moreView : footerState == NO_MORE ? noMoreView : null;
            ((FrameLayout) holder.itemView).removeAllViews();
            if (view != null) {
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                ((FrameLayout) holder.itemView).addView(view);
            }
            if (footerState == MORE) loadMore();
        } else {
            holder.setData(getItem(position));
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** Number of items (the footer row not counted). */
    public int getCount() {
        return items.size();
    }

    /** A copy of the items. */
    public List<T> getAllData() {
        return new ArrayList<>(items);
    }

    /** Removes every item; the footer hides until a page is added. */
    public void clear() {
        items.clear();
        loadingMore = false;
        showFooter(HIDDEN);
        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Adds a page at the end: a non-empty one shows the "more" footer, an empty one "no more".
     * A first page shows from its first row, not from the footer that was alone in sight.
     */
    public void addAll(Collection<? extends T> page) {
        int start = items.size();
        if (page != null) items.addAll(page);
        if (notifyOnChange) notifyItemRangeInserted(headerCount() + start, items.size() - start);
        if (start == 0 && recyclerView != null) recyclerView.scrollToPosition(0);
        pageAdded(page == null ? 0 : page.size());
    }

    public void addAll(T[] page) {
        addAll(Arrays.asList(page));
    }

    /** Inserts the item at the index. */
    public void insert(T item, int index) {
        items.add(index, item);
        if (notifyOnChange) notifyItemInserted(headerCount() + index);
    }

    /** Inserts the items at the index; a more still waiting (one that failed) is over, and a footer in sight asks again. */
    public void insertAll(Collection<? extends T> page, int index) {
        items.addAll(index, page);
        if (notifyOnChange) notifyItemRangeInserted(headerCount() + index, page.size());
        loadingMore = false;
        showFooter(footerState);
    }

    /** Whether changes to the items notify the list. */
    public void setNotifyOnChange(boolean notify) {
        notifyOnChange = notify;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Sets the "more" footer view and the listener it calls when it comes into sight. */
    public void setMore(View view, OnLoadMoreListener listener) {
        moreView = view;
        loadMoreListener = listener;
    }

    /** Replaces the listener the "more" footer calls. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Sets the "no more" footer from a layout. */
    public void setNoMore(int layoutRes) {
        noMoreView = LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
    }

    /** Number of footer views set (the "more" / "no more" footer). */
    public int getFooterCount() {
        return moreView != null || noMoreView != null ? 1 : 0;
    }

    /** Stops loading more: the footer shows "no more". */
    public void stopMore() {
        loadingMore = false;
        showFooter(NO_MORE);
    }

    /** Resumes loading more: the footer shows "more" and the next page is asked for. */
    public void resumeMore() {
        loadingMore = false;
        showFooter(MORE);
        loadMore();
    }

    private void pageAdded(int size) {
        loadingMore = false;
        if (size == 0) {
            showFooter(NO_MORE);
        } else {
            showFooter(MORE);
        }
    }

    private void loadMore() {
        if (!loadingMore && loadMoreListener != null && moreView != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    /** Shows the footer of the state and binds it again, so a "more" footer in sight loads. */
    private void showFooter(int state) {
        footerState = state;
        if (notifyOnChange) notifyItemChanged(headerCount() + items.size(), state);
    }
}
