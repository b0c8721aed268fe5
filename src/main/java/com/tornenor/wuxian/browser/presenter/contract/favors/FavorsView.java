/*
 * Declares the favourites screen callbacks: a refresh pair and a load-more pair, so the view knows
 * which request answered. Failures carry only a message.
 */
package com.tornenor.wuxian.browser.presenter.contract.favors;

import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;

import java.util.List;

/**
 * FavorsFragment (the favourites) as FavorsPresenter answers it.
 */
public interface FavorsView {

    void onRefreshSuccess(List<ArticleBean> articleBeans);

    void onRefreshFailed(String msg);

    void onLoadMoreSuccess(List<ArticleBean> articleBeans);

    void onLoadMoreFailed(String msg);

    void showMessage(String content);
}
