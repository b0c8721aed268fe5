/*
 * Fills the home navigation grid from a fixed list of WebNavBean sites, each cell inflated from
 * item_web_nav with an icon and a name. getView recycles cells and sets a new click listener on
 * every call, so the cell reports the site now bound to it rather than the one it showed before.
 * getItem is typed to WebNavBean, so callers need no cast.
 */
package com.tornenor.wuxian.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.model.http.response.bean.WebNavBean;

import java.util.List;

/**
 * The home navigation grid: each site's icon and name. A tap on a site goes to the listener.
 */
public class WebNavAdapter extends BaseAdapter {
    private final Context context;
    private final List<WebNavBean> items;
    private final WebNavClickListener listener;

    public WebNavAdapter(Context context, List<WebNavBean> items, WebNavClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WebNavBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_web_nav, parent, false);
        }
        // Declared final so the click listener below can capture it. Views are looked up on every
        // call because no holder is tagged on the cell.
        final WebNavBean bean = items.get(position);
        ((SimpleDraweeView) convertView.findViewById(R.id.iv_icon)).setImageURI(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        // Replacing the listener here matters because convertView may carry a listener from an
        // earlier position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWebNavClick(bean);
            }
        });
        return convertView;
    }

    public interface WebNavClickListener {
        void onWebNavClick(WebNavBean navBanner);
    }
}
