/*
 * Works on downloaded files: checks for and adds the package ending, and hands a file to another
 * app through a content URI, with a MIME type worked out from its name.
 */
package com.tornenor.downloadManager.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Helpers for downloaded files: opening them and giving a package back its ".apk" ending.
 */
public class DownloadFileUtils {
    /**
     * Authority of the app's FileProvider (LxAdFileProvider in the manifest).
     */
    private static final String AUTHORITY = "com.ti_ding.browser.fileprovider";

    /**
     * True when the file exists but its name lacks the ".apk" ending.
     */
    public static boolean lacksApkSuffix(Context context, File file) {
        // The check ignores case, so "Game.APK" already counts as having the ending. A missing
        // file gives false.
        return file.exists() && !file.getName().toLowerCase().endsWith(".apk");
    }

    /**
     * Renames the file to its name plus ".apk"; the file as it was when that fails.
     */
    public static File addApkSuffix(Context context, File file) {
        // Same folder, name plus the ending: "game" becomes "game.apk".
        File apk = new File(file.getParentFile(), file.getName() + ".apk");
        return file.renameTo(apk) ? apk : file;
    }

    /**
     * Opens the file with the app that handles its type; a package goes to the installer.
     */
    public static void openFile(Context context, File file) {
        // getUriForFile throws for a file outside the paths the provider declares.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file.getName()));
        // The read grant lets the receiving app open the URI, and NEW_TASK lets a non-activity
        // context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * MIME type from the file name's extension; any type when it is unknown.
     */
    private static String getMimeType(String name) {
        // Encoding first stops characters such as spaces from cutting off the extension: "my
        // song.MP3" gives "mp3" after lowercasing.
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(name)).toLowerCase();
        if (ext.equals("apk")) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "*/*";
    }
}
