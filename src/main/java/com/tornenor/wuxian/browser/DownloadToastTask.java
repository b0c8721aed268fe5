/*
 * Runnable that carries a ready-made message and shows it as a short toast in the activity when
 * run. This lets download code running off the main thread hand the toast over to it.
 */
package com.tornenor.wuxian.browser;

import android.widget.Toast;

/** Shows a download message on the main thread. */
class DownloadToastTask implements Runnable {
    private final MainActivity activity;
    private final String toast;

    DownloadToastTask(MainActivity activity, String toast) {
        this.activity = activity;
        this.toast = toast;
    }

    @Override
    public void run() {
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
    }
}
