/*
 * Broadcast receiver that posts a DownloadUIEvent of type 1 on the default EventBus each time it
 * fires, so the download screens reload their hot apps.
 */
package com.tornenor.wuxian.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tornenor.wuxian.browser.event.download.DownloadUIEvent;

import org.simple.eventbus.EventBus;

/** An app was installed or replaced: the download screen reloads its hot-apps list. */
class PackageChangeReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    PackageChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and package are not checked, so every broadcast this receiver is
        // registered for triggers a reload.
        EventBus.getDefault().post(new DownloadUIEvent(1));
    }
}
