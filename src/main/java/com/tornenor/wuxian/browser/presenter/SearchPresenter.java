/*
 * Serves the search screen: hot words, suggestions, a paged article search, one banner and
 * recommended apps. Each is a single request passed through ioMain and handleResult to its view
 * callback. Paging is the only state kept: page records the last page shown, searchArticles resets
 * it to 1, and loadMoreArticles asks for page + 1 and moves forward only on success. Banner and
 * app failures go to onIgnored, so the screen keeps what it already shows.
 */
package com.tornenor.wuxian.browser.presenter;

import android.app.Activity;

import com.tornenor.base.presenter.BasePresenter;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.presenter.contract.SearchContract;

/**
 * Hot words, suggestions, article search, banner and recommended apps for SearchFragment.
 */
public class SearchPresenter extends BasePresenter<SearchContract.View> {

    /**
     * Used as the page size of every search request and exposed through getPageSize to code
     * outside the presenter.
     */
    private static final int PAGE_SIZE = 10;

    /** The last search page shown, from 1. */
    private int page;

    public static int getPageSize() {
        return PAGE_SIZE;
    }

    public void loadHotWords() {
        addDisposable(ApiClient.getApi().getHotWords()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(words -> getView().onHotWordsLoaded(words),
                        e -> getView().onHotWordsFailed(e.getMessage())));
    }

    /**
     * Suggestions for the text typed so far.
     */
    public void loadAssociateWords(String text, int type) {
        addDisposable(ApiClient.getApi().getSuggestions(text, type)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(words -> getView().onAssociateLoaded(words),
                        e -> getView().onAssociateFailed(e.getMessage())));
    }

    /**
     * The first page of articles for keyword; type "all" or "video".
     */
    public void searchArticles(String keyword, String type) {
        addDisposable(ApiClient.getApi().search(keyword, type, 1, PAGE_SIZE)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(res -> {
                    // page is set only when the first page arrives, so a failed search leaves the
                    // previous count in place.
                    page = 1;
                    getView().onArticlesLoaded(res);
                }, e -> getView().onSearchLoadError(e.getMessage())));
    }

    /**
     * The page after the last one shown.
     */
    public void loadMoreArticles(String keyword, String type) {
        // Reads page when called and increments it only on success. For example, after the first
        // page page is 1, so this asks for 2; a failure leaves page at 1, so a retry asks for 2
        // again. keyword and type should match those given to searchArticles.
        addDisposable(ApiClient.getApi().search(keyword, type, page + 1, PAGE_SIZE)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(res -> {
                    page++;
                    getView().onArticlesRefreshed(res);
                }, e -> getView().onLoadMoreError(e.getMessage())));
    }

    /**
     * The first banner of the ad slot, or none.
     */
    public void loadBanner(String slotId, int width, int height) {
        // Only the first banner is used. An empty list becomes null, which tells the view to show
        // no banner.
        addDisposable(ApiClient.getApi().getBanner(slotId, width, height)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(banners -> getView().showBanner(banners.isEmpty() ? null : banners.get(0)),
                        e -> getView().onIgnored(e.getMessage())));
    }

    /**
     * Nothing to set up: the ad SDK is not part of this build.
     */
    public void initTdAd(Activity activity) {
    }

    /**
     * The recommended apps of the ad space.
     */
    public void loadTdApps(Activity activity, String space) {
        // space is passed back with the apps, so the view knows which ad space they belong to.
        addDisposable(ApiClient.getApi().getTdApps(space)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(apps -> getView().onTdAppsLoaded(apps, space),
                        e -> getView().onIgnored(e.getMessage())));
    }
}
