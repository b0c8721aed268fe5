/*
 * Declares the callbacks the article screen receives: the article load, comment pages, posting a
 * comment, and adding or removing a favourite, each with success and failure methods.
 * ContentPresenter calls only onArticleLoaded, onCommentsLoaded and onCommentLoadError, the last
 * one for failures of both of its loads.
 */
package com.tornenor.wuxian.browser.presenter.contract;

import com.tornenor.wuxian.browser.model.http.response.MainResponse;
import com.tornenor.wuxian.browser.model.http.response.bean.CommentBean;
import com.tornenor.wuxian.browser.model.http.response.data.ContentData;

import java.util.List;

/**
 * ContentFragment (an article) and its presenter.
 */
public interface ContentContract {

    interface ContentView {
        void onArticleLoaded(ContentData data);

        void onCommentsLoaded(List<CommentBean> comments);

        /**
         * When ContentPresenter calls it, the code comes from RxUtils.errorCode and the message
         * from the exception.
         */
        void onCommentLoadError(int errorCode, String errorMessage);

        void onCommentPosted(MainResponse response, String content);

        void onCommentFailed(int errorCode, String errorMessage);

        void onFavorSuccess(MainResponse data);

        void onFavorFailed(int errorCode, String errorMessage);

        void onUnfavorSuccess(MainResponse data);

        void onCollectFailed(int errorCode, String errorMessage);

        void onDeleteCollectFailed(int errorCode, String errorMessage);
    }
}
