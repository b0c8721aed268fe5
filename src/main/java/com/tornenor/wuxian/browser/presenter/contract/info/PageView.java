/*
 * Declares the news list callbacks InfoListPresenter uses: onArticlesLoaded for pulls and the
 * cached list, onMoreLoaded and onNoMore for older pages, and one error method for each kind of
 * request.
 */
package com.tornenor.wuxian.browser.presenter.contract.info;

import com.tornenor.wuxian.browser.model.http.response.bean.ArticleResBean;

/**
 * InfoListPageFragment (a news list) as InfoListPresenter answers it.
 */
public interface PageView {

    /**
     * Newer articles (a pull, or the cached list).
     */
    void onArticlesLoaded(ArticleResBean articleRes);

    /**
     * A failed pull, with RxUtils.errorCode's code. A failed load-more goes to onLoadError with
     * the message only.
     */
    void onRequestFailed(int code, String error);

    /**
     * Older articles, at least one.
     */
    void onMoreLoaded(ArticleResBean articleRes);

    /**
     * No older articles are left.
     */
    void onNoMore(int code, String error);

    void onLoadError(String error);
}
