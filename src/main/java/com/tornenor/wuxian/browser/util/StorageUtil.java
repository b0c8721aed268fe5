package com.tornenor.wuxian.browser.util;

import android.content.Context;

import com.tornenor.wuxian.browser.App;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class StorageUtil {

    /**
     * The path of the app's directory of that name on external storage (the app's files
     * directory when there is none), created when missing. Example: "apk" gives
     * ".../Android/data/&lt;package&gt;/files/apk".
     */
    public static String getDirPath(String name) {
        Context context = App.getContext();
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
