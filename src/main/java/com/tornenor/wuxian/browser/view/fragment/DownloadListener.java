package com.tornenor.wuxian.browser.view.fragment;

import android.content.Context;
import android.webkit.URLUtil;

import java.io.File;

import d.g.a.j.f;
import d.g.c.a.j;

import org.simple.eventbus.EventBus;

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
        int dot = fileName.lastIndexOf('.');
        String type = dot >= 0 ? fileName.substring(dot + 1).toLowerCase() : "";
        d.e.b.c.d_2 record = type.equals("apk") ? new d.e.b.c.a_2(fileName) : new d.e.b.c.d_2(fileName, type);
        final j task = j.request(context, url, url).fileName(fileName).extra1(record).save();
        task.register(new d.g.c.a.DownloadListener() {
            @Override
            public void onProgress(f progress) {
                // the download manager's list shows the progress
            }

            @Override
            public void onFinish(File file, f progress) {
                task.unRegister(this);
                EventBus.getDefault().post(new d.e.b.a.a_2(2));
            }
        });
        task.start();
        EventBus.getDefault().post(new d.e.b.a.a_2(1));
    }
}
