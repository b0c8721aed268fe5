package com.tornenor.pictureviewer.util;

/**
 * Settings of the running picture viewer, set by ImagePagerActivity.start.
 */
public class PictureConfig {
    /**
     * Folder name for the viewer's image cache and saved images.
     */
    public static String cacheDir;
}
