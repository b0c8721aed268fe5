/*
 * Shows search history words in a list view, with an optional extra last row that calls the clear
 * listener when tapped. getCount, getItemViewType and getView all split rows at words.size():
 * positions below it are words and the position equal to it is the clear row. Both setters notify,
 * so the extra row appears or disappears at once.
 */
package com.tornenor.wuxian.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornenor.wuxian.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search words; with a clear listener a last row "clear history" follows them.
 */
public class SearchHistoryListAdapter extends BaseAdapter {
    private static final int TYPE_WORD = 0;
    private static final int TYPE_CLEAR = 1;

    private final Context context;
    private List<String> words = new ArrayList<>();
    /**
     * Null until setOnClearHistoryListener is called. While it is null, no clear row is counted.
     */
    private OnClearHistoryListener clearListener;

    public SearchHistoryListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows this list; later changes to it show after notifyDataSetChanged.
     */
    public void setData(List<String> words) {
        this.words = words;
        notifyDataSetChanged();
    }

    public void setOnClearHistoryListener(OnClearHistoryListener listener) {
        this.clearListener = listener;
        notifyDataSetChanged();
    }

    private boolean hasClearRow() {
        // For example, 3 words plus a listener give 4 rows, while 0 words give 0 rows even with a
        // listener, so an empty history shows nothing.
        return clearListener != null && words.size() > 0;
    }

    @Override
    public int getCount() {
        return hasClearRow() ? words.size() + 1 : words.size();
    }

    @Override
    public Object getItem(int position) {
        // The clear row has no item, so its position, words.size(), returns null.
        return position < words.size() ? words.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the list hand clear rows back only as clear rows and word rows only
        // as word rows, so convertView always has the expected layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < words.size() ? TYPE_WORD : TYPE_CLEAR;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CLEAR) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history_clear, parent, false);
                // The click listener is attached once, when the row is inflated. It reads the
                // clearListener field at click time, so a listener set later is the one that gets
                // called.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearListener.clearHistory();
                    }
                });
            }
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_word)).setText(words.get(position));
        return convertView;
    }

    public interface OnClearHistoryListener {
        void clearHistory();
    }
}
