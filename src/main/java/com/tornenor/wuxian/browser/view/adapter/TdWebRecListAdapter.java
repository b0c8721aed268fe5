/*
 * Binds WebRecBean sites into a RecyclerView of item_web_rec rows showing icon and name. The list
 * is fixed at construction and held by reference with no setter, so changes come through the
 * caller's list followed by a notify. Each bind replaces the row's click listener with one that
 * reports that row's bean.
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
import com.tornenor.wuxian.browser.model.http.response.bean.WebRecBean;

import java.util.List;

/**
 * Row of hot sites: each site's icon and name. A tap on a site goes to the listener.
 */
public class TdWebRecListAdapter extends RecyclerView.Adapter<TdWebRecListAdapter.Holder> {
    private final Context context;
    private final List<WebRecBean> items;
    private final WebRecClickListener listener;

    public TdWebRecListAdapter(Context context, List<WebRecBean> items, WebRecClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_web_rec, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Reads the bean at bind time. After the list changes, rows keep reporting the old bean
        // until the adapter is notified and rebinds them.
        final WebRecBean bean = items.get(position);
        holder.iv_icon.setImageURI(bean.getIcon());
        holder.tv_name.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWebRecClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the icon and name views, so findViewById runs once per row view rather than on every
     * bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView iv_icon;
        final TextView tv_name;

        Holder(View itemView) {
            super(itemView);
            iv_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface WebRecClickListener {
        void onWebRecClick(WebRecBean bean);
    }
}
