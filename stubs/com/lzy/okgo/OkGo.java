// Stands in for OkGo's global settings, which no registry serves.
package com.lzy.okgo;

import com.lzy.okgo.cache.CacheMode;

import okhttp3.OkHttpClient;

/**
 * The HTTP settings of downloads: client, cache mode and time, retries.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient client = new OkHttpClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    /**
     * This starts at 0 in this stub, so a failed download is not retried until setRetryCount is
     * called; OkGo starts at 3.
     */
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Sets the OkHttp client. */
    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** Sets the cache mode. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** Sets how long cached responses stay valid (-1: forever). */
    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /** Sets how many times a failed transfer is retried. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
