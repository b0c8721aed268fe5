/*
 * Puts loaded hot apps into the fragment's list and refreshes that list's adapter.
 */
package com.tornenor.downloadManager.view.fragment;

import android.view.View;

import com.tornenor.wuxian.browser.helper.AnalyticsHelper;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAppBean;

import java.util.List;

/**
 * Hot apps arrived: the list shows them, or hides when there are none.
 */
class DownloadDataCallback implements AnalyticsHelper.DataCallback {
    private final DownloadFragment fragment;

    DownloadDataCallback(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<TdAppBean> apps) {
        // With no adapter yet, or none any more, the result is dropped.
        if (fragment.hotAppsAdapter == null) {
            return;
        }
        // Refills the fragment's list in place instead of replacing it.
        fragment.hotApps.clear();
        fragment.hotApps.addAll(apps);
        fragment.hotAppsAdapter.notifyDataSetChanged();
        // An empty result hides the whole hot-apps block.
        fragment.ll_hot_apps.setVisibility(apps.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
