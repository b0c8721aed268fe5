/*
 * Binds TdAppBean items to a RecyclerView, each row inflated from item_td_app with an icon and a
 * title. The list starts as the one given to the constructor; setData swaps it and redraws every
 * row. Every bind sets a fresh click listener on the row that captures the bean at that position.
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
 * Row of hot apps: each app's icon and title. A tap on an app goes to the listener.
 */
public class TdAppListAdapter extends RecyclerView.Adapter<TdAppListAdapter.Holder> {
    private final Context context;
    /**
     * Not final because setData replaces it. The list is kept by reference, so items added to the
     * caller's list show only after a notify.
     */
    private List<TdAppBean> items;
    private final TdAppClickListener listener;

    public TdAppListAdapter(Context context, List<TdAppBean> items, TdAppClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Shows these apps instead.
     */
    public void setData(List<TdAppBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_td_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final TdAppBean bean = items.get(position);
        holder.iv_icon.setImageURI(bean.getIcon());
        holder.tv_title.setText(bean.getTitle());
        // The new listener replaces the previous one on each bind, so a recycled row never reports
        // the app it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTdAppClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the views once when the row is created, so each bind only sets the icon URI and the
     * text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView iv_icon;
        final TextView tv_title;

        Holder(View itemView) {
            super(itemView);
            iv_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public interface TdAppClickListener {
        void onTdAppClick(TdAppBean bean);
    }
}
