/*
 * Runnable that shows the download_hide_tip string as a short toast in the activity. It is meant
 * to be posted to the main thread, since Toast needs a looper thread.
 */
package com.tornenor.wuxian.browser;

import android.widget.Toast;

/** Shows the hidden-download tip on the main thread. */
class DownloadHideTipTask implements Runnable {
    private final MainActivity activity;

    DownloadHideTipTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.download_hide_tip, Toast.LENGTH_SHORT).show();
    }
}
