/*
 * Application subclass that stores itself as a static instance. In onCreate it initialises the API
 * client, device utilities and Fresco once per process, before any activity runs.
 */
package com.tornenor.wuxian.browser;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tornenor.base.util.DeviceUtils;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;

/**
 * The application: sets up the server client, device facts and Fresco; holds the app context.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so getContext already returns the application while they
        // run.
        instance = this;
        ApiClient.init(this);
        DeviceUtils.init(this);
        Fresco.initialize(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return instance;
    }

    /**
     * Frees the decoded images held in memory; MainActivity calls it when it is destroyed.
     */
    public static void release() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
