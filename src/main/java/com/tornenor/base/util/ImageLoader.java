/*
 * A stateless singleton that hands URLs to SimpleDraweeView, which loads them through the Fresco
 * pipeline, so Fresco must be initialised first.
 */
package com.tornenor.base.util;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image loader over Fresco.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the image at url into the view.
     */
    public void load(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /**
     * Loads the image at url into the view, cropped to a circle (avatars).
     */
    public void loadCircle(SimpleDraweeView view, String url) {
        // The rounding params stay on the view's hierarchy after this call, so a view later reused
        // with load keeps the circle crop.
        view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        view.setImageURI(url);
    }
}
