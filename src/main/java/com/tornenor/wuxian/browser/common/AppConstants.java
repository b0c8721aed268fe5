/*
 * Holder of app-wide constants: the mutable install channel, two page paths resolved against the
 * server's base URL, and the hosts that get extra query parameters. The private constructor
 * prevents instances.
 */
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
     * The privacy policy and user agreement pages, relative to the server's base URL.
     */
    public static final String PRIVACY_URL = "page/privacy";
    public static final String AGREEMENT_URL = "page/agreement";

    /**
     * Hosts whose navigation links get the "app=br&platform=android" query parameters.
     */
    public static final String[] APP_PARAM_URLS = {"browser.example", "portal.example"};

    private AppConstants() {
    }
}
