/*
 * Lays out TdAppBean items in a RecyclerView as rows of icon, title and an open button. The list
 * is taken by reference at construction and there is no setter, so the caller edits that list and
 * notifies the adapter. Each bind makes one click listener for the bean at that position and gives
 * it to both the whole row and the open button, so either tap reports the same app.
 */
package com.tornenor.wuxian.browser.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAppBean;

import java.util.List;

/**
 * Hot apps in rows: icon, title and an open button.
 */
public class TdAppBigListAdapter extends RecyclerView.Adapter<TdAppBigListAdapter.Holder> {
    private final Context context;
    private final List<TdAppBean> items;
    private final OnTdAppClickListener listener;

    public TdAppBigListAdapter(Context context, List<TdAppBean> items, OnTdAppClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_td_app_big, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The bean is captured per bind. A recycled holder gets a new listener on its next bind,
        // so a tap reports the app the row currently shows.
        final TdAppBean bean = items.get(position);
        holder.iv_icon.setImageURI(bean.getIcon());
        holder.tv_title.setText(bean.getTitle());
        // A single listener instance is shared by both views, so the row and the button cannot
        // report different apps.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTdAppClick(bean);
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.tv_open.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding only sets data.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView iv_icon;
        final TextView tv_title;
        final TextView tv_open;

        Holder(View itemView) {
            super(itemView);
            iv_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_open = (TextView) itemView.findViewById(R.id.tv_open);
        }
    }

    public interface OnTdAppClickListener {
        void onTdAppClick(TdAppBean tdApp);
    }
}
