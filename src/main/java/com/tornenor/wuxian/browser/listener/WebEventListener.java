/*
 * Callback that a news-list row uses to report a click on one of its child views, together with
 * the row's position.
 */
package com.tornenor.wuxian.browser.listener;

import android.view.View;

/**
 * Clicks on a view inside a row of a news list (the row's picture, video or ad).
 */
public interface WebEventListener {
    void onItemChildClick(int position, View v);
}
