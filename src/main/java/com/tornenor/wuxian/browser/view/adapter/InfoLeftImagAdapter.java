/*
 * Binds news articles to recycler rows that show a title, a source name and an optional picture.
 * OnCreateViewHolder returns an ArticleHolder whatever the view type, and the holder's setData
 * greys the title once isReaded is true. imageUrl and ArticleHolder are package-visible, so the
 * ad-mixed news list and the recommend list reuse the same row binding and the same picture rule.
 */
package com.tornenor.wuxian.browser.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleImageBean;

/**
 * Articles with title and source left, picture right; read ones grey.
 */
public class InfoLeftImagAdapter extends RecyclerArrayAdapter<ArticleBean> {
    public InfoLeftImagAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(parent);
    }

    /**
     * URL of the article's picture, or null when it has none.
     */
    static String imageUrl(ArticleBean article) {
        ArticleImageBean image = article.getImage();
        // Any missing link from image to url_list gives null, as does an empty url_list. When
        // several URLs are listed, only the first is used.
        if (image == null || image.getUrl_list() == null || image.getUrl_list().isEmpty()) {
            return null;
        }
        return image.getUrl_list().get(0).getUrl();
    }

    /**
     * Row of one article (also used by InfoListADAdapter).
     */
    static class ArticleHolder extends BaseViewHolder<ArticleBean> {
        final TextView tv_title;
        final TextView tv_source;
        final SimpleDraweeView iv_image;

        ArticleHolder(ViewGroup parent) {
            super(parent, R.layout.item_info_left_image);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            iv_image = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
        }

        @Override
        public void setData(ArticleBean article) {
            tv_title.setText(article.getTitle());
            // Both colours are set explicitly because holders are recycled. A row that showed a
            // read article must turn black again when it binds an unread one.
            tv_title.setTextColor(ContextCompat.getColor(getContext(), article.isReaded() ? R.color.text_light : R.color.black));
            tv_source.setText(article.getMedia_name());
            String image = imageUrl(article);
            // GONE takes the picture out of the layout entirely. Visibility is reset on every
            // bind, so a recycled row that had hidden its picture shows it again for an article
            // that has one.
            iv_image.setVisibility(image != null ? View.VISIBLE : View.GONE);
            iv_image.setImageURI(image);
        }
    }
}
