/*
 * Holds one process-wide set of viewer settings in static fields. Every ImageConfig build
 * overwrites them all, so they describe only the latest request.
 */
package com.tornenor.pictureviewer.model;

import java.util.ArrayList;

/**
 * What the next picture viewer shows; ImagePagerActivity.start reads these statics.
 */
public class ImageViewerParams {
    /**
     * Image addresses, in page order.
     */
    public static ArrayList<String> imageUrls;
    /**
     * The page the viewer opens on.
     */
    public static int index;
    /**
     * Drawable shown while an image loads, and the one shown when it fails; 0 for none.
     */
    public static int defaultImage;
    /**
     * Set from the same placeholder as defaultImage by ImageConfig.
     */
    public static int errorImage;
    /**
     * Shows the "position/count" indicator and the more (save / share) button.
     */
    public static boolean showIndicator;
    /**
     * Folder name for the viewer's files: its image cache and the saved images.
     */
    public static String cacheDir;
}
