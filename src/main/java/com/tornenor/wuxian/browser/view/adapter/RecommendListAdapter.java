/*
 * Lists recommended articles and ads in one list view, binding both into the same item_recommend
 * layout. getView tells the two apart with instanceof on every call and fills the title, source
 * and picture. Articles show their media name and the picture from InfoLeftImagAdapter.imageUrl.
 * Ads show ad_label and their first asset.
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
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles recommended under an article, with an ad among them.
 */
public class RecommendListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so getCount is 0 before setData. The list passed in is kept by reference, not
     * copied.
     */
    private List<Object> items = new ArrayList<>();

    public RecommendListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Items are ArticleBeans and AdTDBeans; the caller notifies the change.
     */
    public void setData(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false);
        }
        // Views are looked up on every bind because no holder is stored on the recycled row.
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_source = (TextView) convertView.findViewById(R.id.tv_source);
        SimpleDraweeView iv_image = (SimpleDraweeView) convertView.findViewById(R.id.iv_image);
        Object item = items.get(position);
        if (item instanceof ArticleBean) {
            ArticleBean article = (ArticleBean) item;
            tv_title.setText(article.getTitle());
            tv_source.setText(article.getMedia_name());
            String image = InfoLeftImagAdapter.imageUrl(article);
            iv_image.setVisibility(image != null ? View.VISIBLE : View.GONE);
            iv_image.setImageURI(image);
        } else {
            AdTDBean ad = (AdTDBean) item;
            tv_title.setText(ad.getText());
            tv_source.setText(R.string.ad_label);
            // Set back to VISIBLE explicitly, because this recycled row may last have shown an
            // article with no picture and been left GONE.
            iv_image.setVisibility(View.VISIBLE);
            iv_image.setImageURI(ad.getAssets().get(0));
        }
        return convertView;
    }
}
