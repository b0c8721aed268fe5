/*
 * Turns WebView download requests into okserver download tasks. For a page download, the file name
 * is guessed from the URL, Content-Disposition and MIME type. The static start method then builds
 * a file record and saves, registers and starts the task, announcing it on EventBus. start is also
 * the entry point used by the home screen's download dialog.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.content.Context;
import android.webkit.URLUtil;

import java.io.File;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;

import org.simple.eventbus.EventBus;
import com.tornenor.downloadManager.event.DownloadStateEvent;
import com.tornenor.downloadManager.model.ApkFileInfo;
import com.tornenor.downloadManager.model.DownloadFileInfo;

/**
 * A page asks for a download: it goes to the download manager.
 */
public class DownloadListener implements android.webkit.DownloadListener {
    private final BrowserFragment fragment;

    DownloadListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        start(fragment.getActivity(), url, URLUtil.guessFileName(url, contentDisposition, mimetype));
    }

    /**
     * Adds and starts the download (tagged by URL); an APK is marked to install when tapped.
     */
    public static void start(Context context, String url, String fileName) {
        // The type is the text after the last dot, lower-cased: "Game.APK" gives "apk" and an
        // ApkFileInfo, and a name with no dot gives an empty type.
        int dot = fileName.lastIndexOf('.');
        String type = dot >= 0 ? fileName.substring(dot + 1).toLowerCase() : "";
        DownloadFileInfo record = type.equals("apk") ? new ApkFileInfo(fileName) : new DownloadFileInfo(fileName, type);
        // The URL serves as both the task tag and the download address, so repeat requests for one
        // URL share a tag.
        final DownloadTask task = DownloadTask.request(context, url, url).fileName(fileName).extra1(record).save();
        task.register(new com.lzy.okserver.download.DownloadListener() {
            @Override
            public void onProgress(Progress progress) {
                // the download manager's list shows the progress
            }

            @Override
            public void onFinish(File file, Progress progress) {
                // The listener removes itself once the file is complete and then posts a
                // DownloadStateEvent with 2; start itself posts one with 1 right after starting.
                task.unRegister(this);
                EventBus.getDefault().post(new DownloadStateEvent(2));
            }
        });
        task.start();
        EventBus.getDefault().post(new DownloadStateEvent(1));
    }
}
