package com.tornenor.wuxian.browser.config;

/**
 * The browser's tool switches, kept on or off in UserManager.
 */
public enum BrowserOption {
    /** Fast mode. */
    BROWSER_FAST,
    /** Full screen: the top and bottom bars are hidden. */
    BROWSER_FULL_SCREEN,
    /** No-picture mode: pages load without images. */
    BROWSER_NO_PICUTURE,
    /** Incognito mode: no history is kept. */
    BROWSER_NOTHING
}
