// Stands in for OkGo's global settings (seen here as d.g.a.c_2), which no registry serves.
package d.g.a;

import d.g.a.b.b_2;

import okhttp3.OkHttpClient;

/**
 * The HTTP settings of downloads: client, cache mode and time, retries.
 */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private OkHttpClient client = new OkHttpClient();
    private b_2 cacheMode = b_2.NO_CACHE;
    private long cacheTime = -1L;
    private int retryCount;

    public static c_2 i() {
        return INSTANCE;
    }

    /** Sets the OkHttp client. */
    public c_2 a(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** Sets the cache mode. */
    public c_2 a(b_2 cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** Sets how long cached responses stay valid (-1: forever). */
    public c_2 a(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /** Sets how many times a failed transfer is retried. */
    public c_2 a(int retryCount) {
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
