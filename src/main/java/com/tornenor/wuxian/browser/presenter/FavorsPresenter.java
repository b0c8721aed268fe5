/*
 * Pages through the user's favourites with a time cursor. Both methods make the same getFavors
 * call and differ only in which view callbacks receive the list or the error. Errors pass only
 * e.getMessage(), so the view never gets an error code.
 */
package com.tornenor.wuxian.browser.presenter;

import com.tornenor.base.presenter.BasePresenter;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.presenter.contract.favors.FavorsView;

/**
 * The user's favourites for FavorsFragment, a page at a time.
 */
public class FavorsPresenter extends BasePresenter<FavorsView> {

    /**
     * The first page: favourites published before lastPublishedAt (ms).
     */
    public void loadFavors(long lastPublishedAt) {
        // The request is the same as the one in loadMoreFavors. Only the refresh callbacks differ,
        // so the caller chooses the cursor for the first page.
        addDisposable(ApiClient.getApi().getFavors(lastPublishedAt)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(favors -> getView().onRefreshSuccess(favors),
                        e -> getView().onRefreshFailed(e.getMessage())));
    }

    /**
     * The next page: favourites published before lastPublishedAt (ms).
     */
    public void loadMoreFavors(long lastPublishedAt) {
        // Pass the publish time of the oldest favourite shown to get the ones published before it.
        addDisposable(ApiClient.getApi().getFavors(lastPublishedAt)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(favors -> getView().onLoadMoreSuccess(favors),
                        e -> getView().onLoadMoreFailed(e.getMessage())));
    }
}
