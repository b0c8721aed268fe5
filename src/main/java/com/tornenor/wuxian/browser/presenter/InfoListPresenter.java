/*
 * Feeds a news list page from three sources. pullArticles fetches newer articles, loadMoreArticles
 * fetches older ones, and loadCachedArticles replays a saved list without any request. The two
 * requests call the same getArticles endpoint with the same parameters. They differ only in the
 * action the caller passes and in the view callbacks, and loadMoreArticles also turns an empty
 * page into onNoMore.
 */
package com.tornenor.wuxian.browser.presenter;

import com.tornenor.base.presenter.BasePresenter;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleResBean;
import com.tornenor.wuxian.browser.presenter.contract.info.PageView;

import java.util.List;

/**
 * A category's articles: newer (pull), older (more) or cached.
 */
public class InfoListPresenter extends BasePresenter<PageView> {

    /**
     * Newer articles than firstRecTime (action "pull"); see Api.getArticles.
     */
    public void pullArticles(String category, String action, int count, int offset, long firstRecTime, long lastRecTime) {
        // action is not set here. The caller must pass "pull" to get newer articles, because
        // loadMoreArticles uses the same endpoint with the same parameters.
        addDisposable(ApiClient.getApi().getArticles(category, action, count, offset, firstRecTime, lastRecTime)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(res -> getView().onArticlesLoaded(res),
                        e -> getView().onRequestFailed(RxUtils.errorCode(e), e.getMessage())));
    }

    /**
     * Older articles than lastRecTime (action "more"); an empty page goes to onNoMore.
     */
    public void loadMoreArticles(String category, String action, int count, int offset, long firstRecTime, long lastRecTime) {
        addDisposable(ApiClient.getApi().getArticles(category, action, count, offset, firstRecTime, lastRecTime)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(res -> {
                    // An empty page ends the paging: the view gets onNoMore instead of an empty
                    // list. For example, a category already at its oldest article returns an empty
                    // data list, so onNoMore(0, "no more") fires.
                    if (res.getData().isEmpty()) {
                        getView().onNoMore(0, "no more");
                    } else {
                        getView().onMoreLoaded(res);
                    }
                }, e -> getView().onLoadError(e.getMessage())));
    }

    /**
     * Shows the cached list as a whole new list (more is set, so it replaces what is shown).
     */
    public void loadCachedArticles(List<ArticleBean> articles) {
        // Built locally instead of fetched, so no disposable is added and onArticlesLoaded runs at
        // once on the calling thread.
        ArticleResBean res = new ArticleResBean();
        res.setData(articles);
        res.setMore(true);
        getView().onArticlesLoaded(res);
    }
}
