/*
 * Backs a grid of hot search words. setData swaps in the list, and getView inflates item_hot_word
 * only when there is no recycled cell, then writes the word's getKwd text into tv_word. Positions
 * double as item ids.
 */
package com.tornenor.wuxian.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.model.http.response.HotWordsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the search screen's hot words.
 */
public class HotWordsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so getCount returns 0 before any setData call. setData stores the caller's
     * reference, so later edits to that list show on the next notify.
     */
    private List<HotWordsBean> words = new ArrayList<>();

    public HotWordsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows these words; the caller notifies the change.
     */
    public void setData(List<HotWordsBean> words) {
        this.words = words;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the list has no recycled view to hand back. The parent supplies
            // layout params, but attachToRoot is false because the list attaches the cell itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_word, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_word)).setText(words.get(position).getKwd());
        return convertView;
    }
}
