/*
 * Routes every link through the fragment, with the current page as Referer, and tracks whether the
 * current load failed. On a clean finish it shows the content, refreshes the forward button,
 * stores the URL and title in the current multi-window entry and records history. The failed flag
 * is reset in onPageStarted and set in onReceivedError. onPageFinished still fires after an error,
 * so the flag is what leaves the retry view in place.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tornenor.wuxian.browser.config.BrowserOption;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.bean.MultiWindowBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Browser page loading: http(s) in place, other schemes to apps; errors show the retry view.
 */
class BrowserWebViewClient extends WebViewClient {
    private final BrowserFragment fragment;
    /**
     * True from an error until the next page starts; it gates all finish-time work.
     */
    private boolean failed;

    BrowserWebViewClient(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> header = new HashMap<>();
        // On the first navigation there is no current URL, so no Referer header is sent.
        if (view.getUrl() != null) {
            header.put("Referer", view.getUrl());
        }
        fragment.shouldOverrideUrl(view, url, header);
        // Returning true means WebView never loads the URL on its own; the fragment's
        // shouldOverrideUrl decides what happens.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        failed = false;
        fragment.url = url;
        fragment.loadedUrl = url;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        failed = true;
        fragment.loadingHelper.showRetry();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (failed) {
            return;
        }
        fragment.loadingHelper.showContent();
        fragment.updateForwardState();
        MultiWindowBean window = AdConfigHelper.getInstance(view.getContext()).getCurrentWindow();
        if (window != null) {
            window.setUrl(url);
            window.setTitle(view.getTitle());
        }
        UserManager userManager = UserManager.getInstance(view.getContext());
        // History is skipped while the BROWSER_NOTHING option is on; the window entry above is
        // still updated.
        if (!userManager.isOptionEnabled(BrowserOption.BROWSER_NOTHING)) {
            userManager.addHistory(view.getTitle(), url);
        }
    }
}
