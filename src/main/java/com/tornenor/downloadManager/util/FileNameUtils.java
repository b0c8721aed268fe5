package com.tornenor.downloadManager.util;

import android.net.Uri;

/**
 * File names for downloads.
 */
public class FileNameUtils {
    /**
     * The file name a URL points at (its last path segment, else its host).
     */
    public static String fromUrl(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = uri.getHost();
        }
        return name;
    }
}
