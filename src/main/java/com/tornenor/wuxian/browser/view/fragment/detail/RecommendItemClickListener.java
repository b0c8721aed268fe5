/*
 * Item-click handler for ContentFragment's recommendation list. It fetches the adapter item at the
 * tapped position and opens a screen from the host fragment according to the item's type.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.View;
import android.widget.AdapterView;

import com.tornenor.wuxian.browser.model.http.response.bean.AdTDBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;

/**
 * Tap on a recommendation: an article opens in a new article screen, the ad in a web screen.
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    private final ContentFragment fragment;

    RecommendItemClickListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Items of any other type, or null, fall through both checks, and the tap does nothing.
        if (item instanceof ArticleBean) {
            fragment.startFragment(ContentFragment.newInstance((ArticleBean) item));
        } else if (item instanceof AdTDBean) {
            // The ad's click address goes to the one-argument factory, so the web screen takes its
            // title from the loaded page.
            fragment.startFragment(WebFragment.newInstance(((AdTDBean) item).getClick()));
        }
    }
}
