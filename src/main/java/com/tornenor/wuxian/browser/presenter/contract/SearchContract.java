/*
 * Declares the callbacks SearchPresenter answers on: result and failure pairs for hot words,
 * search pages and suggestions, plus the banner, the recommended apps, and one shared callback for
 * ignored failures. Every failure callback carries only a message, never a code.
 */
package com.tornenor.wuxian.browser.presenter.contract;

import com.tornenor.wuxian.browser.model.http.response.AssociateBean;
import com.tornenor.wuxian.browser.model.http.response.HotWordsBean;
import com.tornenor.wuxian.browser.model.http.response.bean.AdBannerItemBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleResBean;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAppBean;

import java.util.List;

/**
 * SearchFragment and its presenter.
 */
public interface SearchContract {

    interface View {
        void onHotWordsLoaded(List<HotWordsBean> hotWords);

        void onHotWordsFailed(String msg);

        /**
         * The first page of a search.
         */
        void onArticlesLoaded(ArticleResBean articles);

        /**
         * A failed first page. A failed next page goes to onLoadMoreError instead.
         */
        void onSearchLoadError(String msg);

        /**
         * The next page of the search.
         */
        void onArticlesRefreshed(ArticleResBean response);

        void onLoadMoreError(String msg);

        void onAssociateLoaded(AssociateBean data);

        void onAssociateFailed(String msg);

        /**
         * The banner to show, null for none.
         */
        void showBanner(AdBannerItemBean adBannerItem);

        /**
         * type is the ad space the apps were requested for, passed back exactly as given to
         * loadTdApps.
         */
        void onTdAppsLoaded(List<TdAppBean> adBeans, String type);

        /**
         * A failed banner or app load; what is shown stays.
         */
        void onIgnored(String msg);
    }
}
