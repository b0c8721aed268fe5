/*
 * Fetches the recommended apps of an ad space from the server. loadAdSpace caches them in
 * UserManager and skips the request when a non-forced call finds apps already stored. loadData
 * passes the download space's apps straight to a callback without storing them. Both requests
 * report failure only through LogError, so a failed loadData never calls its callback.
 */
package com.tornenor.wuxian.browser.helper;

import android.content.Context;

import com.tornenor.base.util.Logger;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.model.http.response.MainResponse;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAppBean;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Loads the recommended apps of the ad spaces from the server.
 */
public class AnalyticsHelper {

    /**
     * The ad space of the download page's hot apps.
     */
    public static final String DOWNLOAD_AD_SPACE = "adspace3";

    /**
     * Receives the apps loadData loaded.
     */
    public interface DataCallback {
        void onDataLoaded(List<TdAppBean> apps);
    }

    /**
     * Loads an ad space's apps into UserManager; without refresh only when none are stored.
     */
    public void loadAdSpace(final Context context, boolean refresh, final String space) {
        // refresh true always requests. refresh false requests only when the stored list is empty.
        if (!refresh) {
            List<TdAppBean> stored = UserManager.getInstance(context).getTdApps(space);
            if (stored != null && stored.size() > 0) {
                return;
            }
        }
        // The explicit type arguments let the generic RxUtils transformers line up with the
        // anonymous Consumer below.
        ApiClient.getApi().getTdApps(space)
                .compose(RxUtils.<MainResponse<List<TdAppBean>>>ioMain())
                .compose(RxUtils.<List<TdAppBean>>handleResult())
                .subscribe(new Consumer<List<TdAppBean>>() {
                    @Override
                    public void accept(List<TdAppBean> apps) {
                        // Stored under the space's key, replacing any earlier list for that space.
                        UserManager.getInstance(context).saveTdApps(apps, space);
                    }
                }, new LogError("loadAdSpace " + space));
    }

    /**
     * Loads the download page's apps and hands them to the callback.
     */
    public void loadData(Context context, final DataCallback callback) {
        // No cache check here: every call makes a new request.
        ApiClient.getApi().getTdApps(DOWNLOAD_AD_SPACE)
                .compose(RxUtils.<MainResponse<List<TdAppBean>>>ioMain())
                .compose(RxUtils.<List<TdAppBean>>handleResult())
                .subscribe(new Consumer<List<TdAppBean>>() {
                    @Override
                    public void accept(List<TdAppBean> apps) {
                        // Called without a null check, so callback must be non-null.
                        callback.onDataLoaded(apps);
                    }
                }, new LogError("loadData"));
    }

    /**
     * Logs a failed load; the server's error codes are already posted by RxUtils.
     */
    private static class LogError implements Consumer<Throwable> {
        private final String what;

        LogError(String what) {
            this.what = what;
        }

        @Override
        public void accept(Throwable e) {
            // The tag is fixed; what names the call, giving messages such as 'loadAdSpace adspace3
            // failed: ...'.
            Logger.error("AnalyticsHelper", what + " failed: " + e);
        }
    }
}
