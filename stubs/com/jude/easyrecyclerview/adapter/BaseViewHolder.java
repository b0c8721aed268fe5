// Stands in for EasyRecyclerView (com.jude.easyrecyclerview), which no registry serves.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of a {@link RecyclerArrayAdapter}; subclasses show their item in setData.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Shows the item; called each time the row is bound. */
    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
