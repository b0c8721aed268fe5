/*
 * Resolves a named directory owned by the app, preferring external storage.
 */
package com.tornenor.wuxian.browser.util;

import android.content.Context;

import com.tornenor.wuxian.browser.App;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class StorageUtil {

    /**
     * The app's external directory of that name, created when missing.
     */
    public static String getDirPath(String name) {
        Context context = App.getContext();
        File dir = context.getExternalFilesDir(name);
        // getExternalFilesDir gives null when external storage is not available; the internal
        // files directory is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        // The result of mkdirs is ignored; the path is returned whether the directory existed, was
        // created or not.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
