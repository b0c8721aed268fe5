/*
 * Fetches an article and pages of its comments for the content view. Both methods use the same
 * chain: the request goes through RxUtils.ioMain, RxUtils.handleResult unwraps the server
 * envelope, and the result or the error reaches the view. Each subscription is handed to the base
 * presenter's addDisposable.
 */
package com.tornenor.wuxian.browser.presenter;

import com.tornenor.base.presenter.BasePresenter;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.presenter.contract.ContentContract;

/**
 * Loads an article and its comments for ContentFragment.
 */
public class ContentPresenter extends BasePresenter<ContentContract.ContentView> {

    /**
     * The article with its recommendations and newest comments.
     */
    public void loadArticle(String uuid) {
        // A failure here also goes to onCommentLoadError, the same callback a failed comment page
        // uses, with the code from RxUtils.errorCode and the exception's message.
        addDisposable(ApiClient.getApi().getArticleContent(uuid)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(data -> getView().onArticleLoaded(data),
                        e -> getView().onCommentLoadError(RxUtils.errorCode(e), e.getMessage())));
    }

    /**
     * The comments older than lastCommentTime (ms).
     */
    public void loadMoreComments(String uuid, long lastCommentTime) {
        // lastCommentTime works as a cursor. Pass the time of the oldest comment shown to get the
        // page of comments before it.
        addDisposable(ApiClient.getApi().getComments(uuid, lastCommentTime)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(comments -> getView().onCommentsLoaded(comments),
                        e -> getView().onCommentLoadError(RxUtils.errorCode(e), e.getMessage())));
    }
}
