/*
 * Holds only the application context taken from whatever context it is given, so it never keeps an
 * activity alive.
 */
package com.tornenor.wuxian.browser.data;

import android.content.Context;

/**
 * The browser page's handle on the app's data; it keeps the application context.
 */
public class DataManager {

    private final Context context;

    public DataManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
