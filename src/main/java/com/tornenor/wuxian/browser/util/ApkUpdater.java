/*
 * Downloads an update APK with OkHttp into a temporary file beside the target path, hashing the
 * bytes with MD5 as they arrive, and moves the file into place only when the hash matches the
 * configured checksum. start() first checks for an already matching file at the path and skips the
 * network in that case. Progress, failure and success are produced on OkHttp's worker thread and
 * posted to the main looper, where the dialog, the optional notification and the Callback are
 * touched. The posted work checks the released and downloading flags, so a cancel or release made
 * before it runs turns it into a no-op. A verified file is either handed to ApkInstaller or
 * recorded in UserManager as waiting.
 */
package com.tornenor.wuxian.browser.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.helper.UserManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an update APK, checks its MD5 and installs it; callbacks come on the main thread.
 */
public class ApkUpdater {

    /**
     * What the updater tells its owner.
     */
    public interface Callback {
        /**
         * Called synchronously from start(), before the request is enqueued, with the path the APK
         * will be written to; not called when a matching file is already there.
         */
        void onDownloadStarted(String filePath);

        /**
         * The APK is downloaded and its checksum is right.
         */
        void onDownloadFinished(String filePath);

        /**
         * The download failed or the file's checksum was wrong; the file is gone.
         */
        void onDownloadFailed(String filePath);

        /**
         * The installer was called; success tells whether it started.
         */
        void onInstallCall(boolean success);

        /**
         * The user sent the download to the background.
         */
        void onDownloadHidden();

        /**
         * The user stopped the download.
         */
        void onDownloadCanceled();

        /**
         * A message for the user.
         */
        void onDownloadMessage(String message);
    }

    /**
     * Sets up an ApkUpdater.
     */
    public static class Builder {
        private final Context context;
        private boolean forceUpdate;
        private String apkPath;
        private String checksum;
        private String downloadUrl;
        private boolean autoInstall;
        private Callback callback;
        private boolean showNotification;

        /**
         * The context shows the progress dialog, so it is an activity.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A forced update's download cannot be sent to the background or stopped.
         */
        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setApkPath(String apkPath) {
            this.apkPath = apkPath;
            return this;
        }

        /**
         * The MD5 of the APK as hex digits (either case).
         */
        public Builder setChecksum(String checksum) {
            this.checksum = checksum;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        /**
         * Installs once verified; otherwise UserManager flags a waiting update.
         */
        public Builder setAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public ApkUpdater build() {
            return new ApkUpdater(this);
        }
    }

    /**
     * Used to create the channel on Android O and later, and passed to the notification builder on
     * every version.
     */
    private static final String CHANNEL_ID = "apk_update";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * One client shared by every updater, so all downloads use the same connection pool and
     * dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final boolean forceUpdate;
    private final String apkPath;
    private final String checksum;
    private final String downloadUrl;
    private final boolean autoInstall;
    private final boolean showNotification;
    /**
     * Not final because release() clears it.
     */
    private Callback callback;

    /**
     * All UI work and every Callback call from the download thread go through this main-looper
     * handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because isDownloading may read it from any thread while the main thread changes it.
     */
    private volatile boolean downloading;
    /**
     * Set once by release() and never cleared; posted runnables check it and drop their work
     * afterwards.
     */
    private boolean released;
    /**
     * The request in flight, kept so cancel() can abort it.
     */
    private Call call;
    private ProgressDialog progressDialog;
    private NotificationCompat.Builder notification;
    /**
     * Last percent posted; reset to 0 on each start and restored by showProgress when the dialog
     * is opened again.
     */
    private int progress;

    private ApkUpdater(Builder builder) {
        context = builder.context;
        forceUpdate = builder.forceUpdate;
        apkPath = builder.apkPath;
        checksum = builder.checksum;
        downloadUrl = builder.downloadUrl;
        autoInstall = builder.autoInstall;
        callback = builder.callback;
        showNotification = builder.showNotification;
    }

    /**
     * A builder holding this updater's settings.
     */
    public Builder newBuilder() {
        return new Builder(context).setForceUpdate(forceUpdate).setApkPath(apkPath).setChecksum(checksum)
                .setDownloadUrl(downloadUrl).setAutoInstall(autoInstall).setCallback(callback)
                .setShowNotification(showNotification);
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Downloads the APK, or installs a verified one already there; nothing while one runs.
     */
    public void start() {
        // A second start while a download runs is ignored.
        if (downloading) {
            return;
        }
        File apk = new File(apkPath);
        // When a file with the right MD5 is already at the path, it is reported as verified at
        // once, without network and without onDownloadStarted.
        if (apk.isFile() && checksum.equalsIgnoreCase(md5(apk))) {
            onVerified();
            return;
        }
        // Set before the request is enqueued, so a repeated start in the meantime returns early.
        downloading = true;
        progress = 0;
        callback.onDownloadStarted(apkPath);
        showProgress();
        if (showNotification) {
            showNotification();
        }
        call = CLIENT.newCall(new Request.Builder().url(downloadUrl).build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                // cancel() aborts the call, which OkHttp reports as a failure; this check keeps a
                // user cancel from showing up as a download error.
                if (!failedCall.isCanceled()) {
                    postFailed(context.getString(R.string.update_download_failed));
                }
            }

            @Override
            public void onResponse(Call doneCall, Response response) {
                // Runs on OkHttp's thread, which is why download may do blocking I/O and must post
                // its results.
                download(doneCall, response);
            }
        });
    }

    /**
     * Shows the progress dialog of the running download again.
     */
    public void showProgress() {
        // Built once and reused, so a later call after the user hid the download just shows the
        // same dialog again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(R.string.update_downloading);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            // Back and outside taps cannot close it; only its buttons, or the code, can.
            progressDialog.setCancelable(false);
            // A forced update gets no buttons, so the dialog stays until the download ends.
            if (!forceUpdate) {
                progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.update_background),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onDownloadHidden();
                            }
                        });
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The call is aborted and the flags cleared before the owner hears
                                // of the cancel.
                                cancel();
                                callback.onDownloadCanceled();
                            }
                        });
            }
        }
        // Set on every call so a reopened dialog shows the current percent, not the one it had
        // when hidden.
        progressDialog.setProgress(progress);
        DialogUtil.show(progressDialog);
    }

    /**
     * Stops the download and drops the dialog, the notification and the callback.
     */
    public void release() {
        // Set before cancel() so runnables already queued on the main looper see it and skip the
        // callback that is about to be cleared.
        released = true;
        cancel();
        callback = null;
    }

    /**
     * Shared by release() and the Cancel button; it leaves released alone, so start() can be
     * called again afterwards.
     */
    private void cancel() {
        // The posted success checks this, so a download that finishes after a cancel is not
        // reported.
        downloading = false;
        if (call != null) {
            call.cancel();
        }
        DialogUtil.dismiss(progressDialog);
        cancelNotification();
    }

    /**
     * On OkHttp's thread: saves the body, moved to the APK path when its MD5 matches.
     */
    private void download(Call doneCall, Response response) {
        File apk = new File(apkPath);
        // Bytes go to a side file so a partial download never sits at the APK path, where start()
        // would hash it.
        File tmp = new File(apkPath + ".tmp");
        try {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body counts as a failed download.
            if (!response.isSuccessful() || body == null) {
                postFailed(context.getString(R.string.update_download_failed));
                return;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // -1 when the server sends no length; progress is then never posted.
            long total = body.contentLength();
            long read = 0;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    digest.update(buffer, 0, count);
                    read += count;
                    if (total > 0) {
                        // Example: 500,000 of 2,000,000 bytes read gives 500,000 * 100 / 2,000,000
                        // = 25; the product is in long, so large files do not overflow.
                        postProgress((int) (read * 100 / total));
                    }
                }
            } finally {
                // Both streams are closed before the file is renamed, also when reading throws.
                out.close();
                in.close();
            }
            // Both the hash and the rename must succeed; a failed rename is reported the same way
            // as a wrong checksum.
            if (checksum.equalsIgnoreCase(toHex(digest.digest())) && tmp.renameTo(apk)) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result when the updater was released or the download canceled
                        // while the last bytes were being checked.
                        if (!released && downloading) {
                            downloading = false;
                            DialogUtil.dismiss(progressDialog);
                            cancelNotification();
                            onVerified();
                        }
                    }
                });
            } else {
                // A wrong file is removed so it cannot be picked up later.
                tmp.delete();
                postFailed(context.getString(R.string.update_checksum_failed));
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            tmp.delete();
            // An aborted call usually surfaces here as an IOException from the stream; it is not
            // reported as a failure.
            if (!doneCall.isCanceled()) {
                postFailed(context.getString(R.string.update_download_failed));
            }
        } finally {
            // Runs on every path, including the early return for a bad response.
            response.close();
        }
    }

    /**
     * The APK at the path is verified: report it and install it, or flag it for installing.
     */
    private void onVerified() {
        // Runs on the main thread, reached both from start() and from the posted success.
        callback.onDownloadFinished(apkPath);
        if (autoInstall) {
            // The installer's result is passed on as the success flag.
            callback.onInstallCall(ApkInstaller.install(context.getPackageName(), apkPath));
        } else {
            // Without auto-install the file is left in place and the waiting update is recorded
            // for later.
            UserManager.getInstance(context).setInstallUpdate(true);
        }
    }

    /**
     * Called from OkHttp's thread; the cleanup and callbacks run on the main looper.
     */
    private void postFailed(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    downloading = false;
                    DialogUtil.dismiss(progressDialog);
                    cancelNotification();
                    // onDownloadFailed comes before onDownloadMessage, always as a pair.
                    callback.onDownloadFailed(apkPath);
                    callback.onDownloadMessage(message);
                }
            }
        });
    }

    private void postProgress(final int percent) {
        // Posts only when the percent changes: a 50 MB file read in 8 KB chunks takes about 6,400
        // reads but at most 100 posts.
        if (percent == progress) {
            return;
        }
        // Updated on the download thread before posting, so the next chunk compares against it.
        progress = percent;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.setProgress(percent);
                }
                // Null when notifications were not requested or have already been canceled.
                if (notification != null) {
                    notification.setProgress(100, percent, false);
                    notificationManager().notify(NOTIFICATION_ID, notification.build());
                }
            }
        });
    }

    private void showNotification() {
        NotificationManager manager = notificationManager();
        // Channels exist only from Android O; creating the same channel again leaves the existing
        // one in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.update_downloading), NotificationManager.IMPORTANCE_LOW));
        }
        notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.update_downloading))
                .setOngoing(true)
                .setProgress(100, 0, false);
        manager.notify(NOTIFICATION_ID, notification.build());
    }

    /**
     * The null check makes a second call, or a call with notifications off, do nothing.
     */
    private void cancelNotification() {
        if (notification != null) {
            notificationManager().cancel(NOTIFICATION_ID);
            notification = null;
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * MD5 of the file as lower-case hex digits, or "" when it cannot be read.
     */
    private static String md5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            // Reads the whole file in 8 KB chunks; returns an empty string when it cannot be read
            // or hashed.
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String toHex(byte[] hash) {
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // b & 0xff makes the byte unsigned, so a byte of -1 prints as "ff"; %02x pads, so 0x0a
            // prints as "0a"; an MD5 gives 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
