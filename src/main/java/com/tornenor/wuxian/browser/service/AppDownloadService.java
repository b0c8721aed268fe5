/*
 * Started service that handles download-notification actions. Each start reads an action code, a
 * download id and a status from the intent extras. Actions 0, 3 and 4 remove the notification
 * whose id is the download id, while actions 1 and 2 change nothing. Binding is refused by
 * throwing UnsupportedOperationException.
 */
package com.tornenor.wuxian.browser.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AppDownloadService extends Service {
    public AppDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {

        // The default start mode can restart the service with a null intent, so that case returns
        // early.
        if (intent == null) {
            return;
        }
        // With no extras the action defaults to 0 and the id to -1, so a bare intent still goes
        // down the cancel path.
        int action = intent.getIntExtra("action", 0);
        long downloadId = intent.getLongExtra("id", -1);
        int status = intent.getIntExtra("internalStatusKey", -1);
        switch (action) {
            case 0:
                cancelNotification(downloadId);
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                cancelNotification(downloadId);
                break;
            case 4:
                cancelNotification(downloadId);
                break;

        }
    }

    private void cancelNotification(long downloadId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The long download id is narrowed to int, so only its low 32 bits must match the
        // notification id; for example, the default id -1 cancels notification -1.
        manager.cancel((int) downloadId);
    }
}
