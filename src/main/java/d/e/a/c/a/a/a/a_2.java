package d.e.a.c.a.a.a;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Start-up of the image pipeline (Fresco).
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private Context context;

    public static a_2 d() {
        return INSTANCE;
    }

    public a_2 a(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * Sets Fresco up (kept when the Application already did).
     */
    public void a(boolean downsample) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(downsample).build());
        }
    }
}
