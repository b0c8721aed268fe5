/*
 * Turns each UI action into one analytics event. Every public method calls report with a fixed
 * event name and an optional label, and report passes both, with the stored context, to
 * AnalyticsService.onEvent. The singleton is made on the first getInstance call and then kept, so
 * the context argument of every later call is ignored.
 */
package com.tornenor.wuxian.browser.navigation;

import android.content.Context;

import analytics.AnalyticsService;

/**
 * Reports the user's UI actions to the analytics service, one event per action.
 */
public class MainNavigator {

    /**
     * Made lazily, and read and written only inside the synchronized getInstance, so two threads
     * cannot create two instances.
     */
    private static MainNavigator instance;

    private final Context context;

    private MainNavigator(Context context) {
        this.context = context;
    }

    public static synchronized MainNavigator getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, not the caller's, so the singleton does not hold an
            // Activity alive after that Activity is destroyed.
            instance = new MainNavigator(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The single point every event passes through, so changing how events are sent needs a change
     * only here.
     */
    private void report(String event, String label) {
        AnalyticsService.onEvent(context, event, label);
    }

    // ---- home ----

    public void onSearchOpened() {
        // Events with no detail pass a null label.
        report("home_search", null);
    }

    public void onWeatherOpened() {
        report("home_weather", null);
    }

    /** The floating box was clicked; label names its kind ("应用", "浏览器"). */
    public void onFloatingBoxClick(String label) {
        report("home_floating_box", label);
    }

    public void onNavItemClick(String name) {
        report("home_web_nav", name);
    }

    public void reportWebRecClick(String name) {
        report("home_web_rec", name);
    }

    // ---- news list ----

    /** Refresh ("刷新") or load more ("加载") on the first list page. */
    public void onPageAction(String action) {
        report("list_page_action", action);
    }

    /** Refresh ("刷新") or load more ("加载") on the second list page. */
    public void onSecondPageAction(String action) {
        report("list_second_page_action", action);
    }

    public void onFirstPageItemClick() {
        report("list_page_item", null);
    }

    public void onSecondPageItemClick() {
        report("list_second_page_item", null);
    }

    // ---- article, search, browser ----

    /** Leaving an article; kind is "VIDEO" or "TEXT". */
    public void navigateTo(String kind) {
        // Reports article_back with kind as the label, passed through unchecked. Nothing here
        // navigates.
        report("article_back", kind);
    }

    public void clearHistory() {
        report("search_clear_history", null);
    }

    public void onBrowserExit() {
        report("browser_exit", null);
    }

    // ---- mine ----

    public void onSettingClick() {
        report("mine_setting", null);
    }

    public void onFavorClick() {
        report("mine_favor", null);
    }

    public void onDownloadClick() {
        report("mine_download", null);
    }

    public void onHistoryClick() {
        report("mine_history", null);
    }

    public void onCommentClick() {
        report("mine_comment", null);
    }
}
