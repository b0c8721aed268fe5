/*
 * Feeds the news list a mixed List<Object> of articles and AdTDBean ads. getViewType picks the ad
 * row for AdTDBean items and the article row for everything else. OnCreateViewHolder then builds
 * the matching holder, reusing InfoLeftImagAdapter.ArticleHolder for articles. Each row's iv_image
 * gets one click listener when the holder is created; it reports the row's current adapter
 * position and the tapped view to the WebEventListener.
 */
package com.tornenor.wuxian.browser.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.listener.WebEventListener;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDBean;

/**
 * The news list: articles with ads among them; a tap on a picture is a click inside the row.
 */
public class InfoListADAdapter extends RecyclerArrayAdapter<Object> {
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_AD = 1;

    private final WebEventListener listener;

    public InfoListADAdapter(Context context, WebEventListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getViewType(int position) {
        // Anything that is not an AdTDBean falls through to TYPE_ARTICLE, so non-ad items must be
        // ArticleBeans for ArticleHolder to bind them.
        return getItem(position) instanceof AdTDBean ? TYPE_AD : TYPE_ARTICLE;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = viewType == TYPE_AD
                ? new AdHolder(parent) : new InfoLeftImagAdapter.ArticleHolder(parent);
        holder.itemView.findViewById(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, because the
                // same holder is rebound to other rows as the list scrolls.
                listener.onItemChildClick(holder.getAdapterPosition(), v);
            }
        });
        return holder;
    }

    /**
     * Row of an ad: its text, its first picture and the ad label.
     */
    static class AdHolder extends BaseViewHolder<AdTDBean> {
        final TextView tv_title;
        final TextView tv_source;
        final SimpleDraweeView iv_image;

        AdHolder(ViewGroup parent) {
            super(parent, R.layout.item_info_ad);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            iv_image = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
        }

        @Override
        public void setData(AdTDBean ad) {
            tv_title.setText(ad.getText());
            tv_source.setText(R.string.ad_label);
            // Only the first asset is shown, so each ad must carry at least one asset.
            iv_image.setImageURI(ad.getAssets().get(0));
        }
    }
}
