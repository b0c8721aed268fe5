/*
 * Gives Fresco its cache folder, a subfolder of the app cache named by PictureConfig.cacheDir. get
 * builds a new File on every call, so it always reads the current name.
 */
package com.tornenor.pictureviewer.view.activity;

import com.facebook.common.internal.Supplier;
import com.tornenor.pictureviewer.util.PictureConfig;

import java.io.File;

/**
 * The viewer's image cache folder: PictureConfig.cacheDir in the app's cache directory.
 */
class CacheDirSupplier implements Supplier<File> {
    private final ImagePagerActivity activity;

    CacheDirSupplier(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public File get() {
        return new File(activity.getCacheDir(), PictureConfig.cacheDir);
    }
}
