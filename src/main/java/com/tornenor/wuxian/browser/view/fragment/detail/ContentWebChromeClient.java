/*
 * Sends every JavaScript console message from the article web view to Logger under the tag
 * "ContentFragment". Returning true marks the message as handled, so WebView's default console
 * logging is skipped.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.tornenor.base.util.Logger;

/**
 * Chrome of the article page: console messages go to the log.
 */
class ContentWebChromeClient extends WebChromeClient {
    private final ContentFragment fragment;

    ContentWebChromeClient(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.log("ContentFragment", consoleMessage.message());
        return true;
    }
}
