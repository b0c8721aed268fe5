/*
 * Process-wide singleton with two jobs: it keeps the server's start-up Config as Gson JSON in its
 * own SharedPreferences file, and it tracks the browser's windows in memory. The constructor
 * restores the last saved Config, so getConfig returns a usable object before any network load.
 * AdLoader.loadConfig later hands the server's Config to saveConfig, which replaces the stored one
 * but keeps the home page's category. The window list and the current window are never persisted:
 * openWindow and setCurrentWindow add to them, and release destroys every window's web view and
 * empties both.
 */
package com.tornenor.wuxian.browser.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.tornenor.wuxian.browser.model.bean.MultiWindowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's start-up config, the chosen news category and the browser's windows.
 */
public class AdConfigHelper {

    private static final String PREFS_NAME = "ad_config";
    private static final String KEY_CONFIG = "config";

    /**
     * Written once under the class lock; volatile makes the finished instance visible to threads
     * that read it without the lock.
     */
    private static volatile AdConfigHelper instance;

    /**
     * Opened from the application context, so holding it in a singleton does not retain the
     * Activity that first asked for it.
     */
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    /**
     * Never null: the constructor sets it, and saveConfig replaces it only with the caller's
     * Config, which must be non-null because its category is read first.
     */
    private Config config;

    /**
     * In memory only: lost when the process ends, and emptied by release.
     */
    private final List<MultiWindowBean> windowList = new ArrayList<>();
    private MultiWindowBean currentWindow;

    /**
     * The start-up config, as the server sends it (GET api/app/config).
     */
    public static class Config {
        /**
         * Seconds that must pass between two splash ads; 600 until the server sends its config.
         */
        private int flash_interval = 600;
        /**
         * The screen that hosts home when it is the browser; null hosts home in MainActivity.
         */
        private String fragmentName;
        /**
         * The page to open at start-up instead of the main screen; null when there is none.
         */
        private LaunchInfo launch;
        /**
         * The news category selected on the home page (set by the app, not by the server).
         */
        private String category;

        public int getFlash_interval() {
            return flash_interval;
        }

        public String getFragmentName() {
            return fragmentName;
        }

        public LaunchInfo getLaunch() {
            return launch;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }

    /**
     * The page the app opens at start-up.
     */
    public static class LaunchInfo {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Restores the saved Config. With no saved JSON, a new Config starts with flash_interval 600
     * and every other field null.
     */
    private AdConfigHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_CONFIG, null);
        config = json == null ? new Config() : gson.fromJson(json, Config.class);
    }

    /**
     * Double-checked locking: only the first call's context is used, and later calls ignore
     * theirs.
     */
    public static AdConfigHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigHelper.class) {
                if (instance == null) {
                    instance = new AdConfigHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * The stored config; an empty one, which callers may write to, until the server's is loaded.
     */
    public Config getConfig() {
        return config;
    }

    /**
     * Stores a config from the server; the category chosen on the home page is kept.
     */
    public void saveConfig(Config newConfig) {
        // Example: the user picked 'tech' and newConfig's category is null, so 'tech' is copied
        // over. A non-null category in newConfig replaces it instead.
        if (newConfig.getCategory() == null) {
            newConfig.setCategory(config.getCategory());
        }
        config = newConfig;
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // The whole Config is stored, category included.
        prefs.edit().putString(KEY_CONFIG, gson.toJson(config)).apply();
    }

    /**
     * The configured launch page; null when the config names none.
     */
    public LaunchInfo getLaunchInfo() {
        // Reads from whichever Config is current: before saveConfig runs, that is the restored
        // one, and on a first start it gives null.
        return config.getLaunch();
    }

    /**
     * The browser's open windows, oldest first.
     */
    public List<MultiWindowBean> getWindowList() {
        // The live list, not a copy: changes a caller makes show up in setCurrentWindow's check
        // and in release.
        return windowList;
    }

    /**
     * The window the browser shows; null before one is opened.
     */
    public MultiWindowBean getCurrentWindow() {
        return currentWindow;
    }

    /**
     * Opens the page in a new window, made current: the browser loads it there.
     */
    public void openWindow(String title, String url) {
        // Each call creates a new bean, so opening the same URL twice gives two separate windows.
        MultiWindowBean window = new MultiWindowBean();
        window.setTitle(title);
        window.setUrl(url);
        setCurrentWindow(window);
    }

    /**
     * Makes the window the one the browser shows, adding it to the open windows when it is new.
     */
    public void setCurrentWindow(MultiWindowBean window) {
        // contains relies on MultiWindowBean's equals. A window already in the list is only made
        // current and is not added twice.
        if (!windowList.contains(window)) {
            windowList.add(window);
        }
        currentWindow = window;
    }

    /**
     * Closes every window: their web views are taken out of their parents and destroyed.
     */
    public void release() {
        // Windows without a web view are skipped here but are still dropped by the clear below.
        for (MultiWindowBean window : windowList) {
            if (window.getWebView() != null) {
                // Detaches first so no parent keeps a destroyed view in its hierarchy.
                if (window.getWebView().getParent() != null) {
                    ((ViewGroup) window.getWebView().getParent()).removeView(window.getWebView());
                }
                window.getWebView().destroy();
                // Clearing the reference lets the destroyed web view be collected even if the bean
                // is still held elsewhere.
                window.setWebView(null);
            }
        }
        // Cleared after the loop rather than inside it, since removing during the for-each would
        // throw ConcurrentModificationException.
        windowList.clear();
        currentWindow = null;
    }
}
