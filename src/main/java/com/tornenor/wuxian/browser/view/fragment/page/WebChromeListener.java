/*
 * Writes only each console message's text to the log under WebPageFragment's tag, dropping its
 * source and line; returning true marks the message handled, so WebView does not log it itself.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.tornenor.base.util.Logger;

/**
 * Chrome of the web page: console messages go to the log.
 */
class WebChromeListener extends WebChromeClient {
    private final WebPageFragment fragment;

    WebChromeListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.log(WebPageFragment.TAG, consoleMessage.message());
        return true;
    }
}
