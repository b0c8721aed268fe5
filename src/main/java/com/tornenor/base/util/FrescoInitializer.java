/*
 * A singleton that keeps the application Context given to with, and starts Fresco once from init,
 * with downsampling set by the argument. with must be called before init. If Fresco is already
 * initialised, init changes nothing, including the downsample setting.
 */
package com.tornenor.base.util;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Start-up of the image pipeline (Fresco).
 */
public class FrescoInitializer {
    private static final FrescoInitializer INSTANCE = new FrescoInitializer();
    private Context context;

    public static FrescoInitializer getInstance() {
        return INSTANCE;
    }

    public FrescoInitializer with(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * Sets Fresco up (kept when the Application already did).
     */
    public void init(boolean downsample) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(downsample).build());
        }
    }
}
