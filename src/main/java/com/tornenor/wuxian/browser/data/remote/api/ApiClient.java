/*
 * Builds and caches a single Retrofit Api, rebuilding it whenever the base URL resolved by
 * getBaseUrl changes. init must run before getBaseUrl or getApi, because the fallback URL is a
 * string resource read through the stored context. Every client it builds gets a TokenInterceptor
 * that reads the static token when each request is sent. As a result, setToken applies to later
 * requests without rebuilding the Api.
 */
package com.tornenor.wuxian.browser.data.remote.api;

import android.content.Context;

import com.tornenor.wuxian.browser.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Api: Retrofit, Gson and RxJava 2; base URL from "api.base.url" or api_base_url.
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "api.base.url";
    public static final String TOKEN_HEADER = "token";

    private static Context appContext;
    /**
     * volatile so that interceptor threads see a token set from another thread.
     */
    private static volatile String token;
    private static Api api;
    /**
     * The base URL the cached api was built for, compared on every getApi call.
     */
    private static String apiBaseUrl;

    private ApiClient() {
    }

    /**
     * Keeps the context that api_base_url is read with.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The token sent with every following request; null sends none.
     */
    public static void setToken(String newToken) {
        token = newToken;
    }

    /**
     * The base URL in force now, ending in "/".
     */
    public static String getBaseUrl() {
        // A system property overrides the resource, and an empty property counts as unset.
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.length() == 0) {
            url = appContext.getString(R.string.api_base_url);
        }
        // Retrofit rejects a base URL without a trailing slash, so one is added; ".../v1" becomes
        // ".../v1/".
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The Api for the current base URL; it is built again when that setting has changed.
     */
    public static synchronized Api getApi() {
        String baseUrl = getBaseUrl();
        // The method is synchronized, so the check and the rebuild happen together and concurrent
        // callers get the same instance. A rebuild replaces the old Api, and the old client is no
        // longer referenced here.
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    /**
     * Adds the current token to each request.
     */
    static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read once into a local, so the null check and the header use the same value even if
            // setToken runs in between.
            String current = token;
            if (current != null) {
                request = request.newBuilder().header(TOKEN_HEADER, current).build();
            }
            return chain.proceed(request);
        }
    }
}
