/*
 * Adapts a list of string-keyed maps to a grid and writes each map's "title" value into tv_title.
 * The type fixed at construction picks the layout for every cell. setData replaces the list and
 * redraws at once.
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
import java.util.Map;

/**
 * Grid of the exchange choices: type 0 channels, type 1 amounts; shows each map's "title".
 */
public class NiceGridAdapter extends BaseAdapter {
    private final Context context;
    private final int type;
    /**
     * Starts empty so getCount is 0 until setData is called. A map with no "title" entry shows the
     * text "null", because String.valueOf of a null Object returns that.
     */
    private List<Map<String, Object>> data = new ArrayList<>();

    public NiceGridAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    type == 0 ? R.layout.item_nice_grid_channel : R.layout.item_nice_grid_amount, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(String.valueOf(data.get(position).get("title")));
        return convertView;
    }
}
