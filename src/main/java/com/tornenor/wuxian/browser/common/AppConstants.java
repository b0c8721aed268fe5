package com.tornenor.wuxian.browser.common;

/**
 * App-wide constants.
 */
public class AppConstants {

    /**
     * The install channel, read from UserManager when InitService sets up the libraries.
     */
    public static String CHANNEL = "";

    /**
     * The privacy policy and user agreement pages, relative to the server's base URL
     * (UserManager.buildUrl makes them absolute).
     */
    public static final String PRIVACY_URL = "page/privacy";
    public static final String AGREEMENT_URL = "page/agreement";

    /**
     * Hosts of the app's own web pages: a navigation link (type 2) whose URL contains one of them
     * gets the "app=br&platform=android" query parameters.
     */
    public static final String[] APP_PARAM_URLS = {"browser.example", "portal.example"};

    private AppConstants() {
    }
}
