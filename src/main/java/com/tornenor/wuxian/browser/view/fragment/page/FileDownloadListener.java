/*
 * Forwards each WebView download request to the app's DownloadListener.start with the hosting
 * activity, the URL and a file name from URLUtil.guessFileName. That name comes from the
 * Content-Disposition header, or else the URL's last path segment, with an extension from the MIME
 * type. The user agent and length are dropped.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

/**
 * A web page asks for a download: it goes to the download manager under the name the page gives.
 */
class FileDownloadListener implements DownloadListener {
    private final WebPageFragment fragment;

    FileDownloadListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        com.tornenor.wuxian.browser.view.fragment.DownloadListener.start(fragment.getActivity(), url,
                URLUtil.guessFileName(url, contentDisposition, mimetype));
    }
}
