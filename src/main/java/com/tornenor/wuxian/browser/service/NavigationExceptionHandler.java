/*
 * Logs, under the InitService tag, each exception the fragment navigation library passes to its
 * ExceptionHandler hook, and does nothing else.
 */
package com.tornenor.wuxian.browser.service;

import com.tornenor.base.util.Logger;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * Handler of the exceptions fragment navigation catches instead of crashing: they are logged.
 */
class NavigationExceptionHandler implements ExceptionHandler {
    private final InitService service;

    NavigationExceptionHandler(InitService service) {
        this.service = service;
    }

    @Override
    public void onException(Exception e) {
        // Only the exception's toString is logged, not its stack trace.
        Logger.error("InitService", "fragment navigation failed: " + e);
    }
}
