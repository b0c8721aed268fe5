/*
 * Opens the system installer for an APK on disk. install checks that the file exists and builds an
 * ACTION_INSTALL_PACKAGE intent. On Android 7.0 and later it uses a content URI from FileProvider;
 * before that it uses a file URI. It starts the intent from the application context and returns
 * false instead of throwing when the file is missing, the path is outside the provider's paths, or
 * no activity handles the intent.
 */
package com.tornenor.wuxian.browser.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.tornenor.wuxian.browser.App;

import java.io.File;

/**
 * Hands an APK to the system's package installer.
 */
public class ApkInstaller {

    /**
     * The authority of LxAdFileProvider (see the manifest).
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.ti_ding.browser.fileprovider";

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Starts the installer for the APK through LxAdFileProvider; false when it cannot.
     */
    public static boolean install(String packageName, String apkPath) {
        Context context = App.getContext();
        File apk = new File(apkPath);
        // isFile is false both for a missing path and for a directory, so neither reaches the
        // installer.
        if (!apk.isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Throws IllegalArgumentException when the file lies outside the paths the
                // provider declares. The catch below turns that into a false return.
                uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apk);
                // Lets the installer read the content URI without needing its own storage access.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, APK_MIME_TYPE);
            intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, packageName);
            // Needed because the context is the application, not an Activity. Without this flag
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
