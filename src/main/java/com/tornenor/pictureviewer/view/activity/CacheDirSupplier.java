package com.tornenor.pictureviewer.view.activity;

import com.facebook.common.internal.Supplier;
import com.tornenor.pictureviewer.util.PictureConfig;

import java.io.File;

/**
 * Where the viewer's image cache lives: the PictureConfig.cacheDir folder in the app's cache
 * directory.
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
