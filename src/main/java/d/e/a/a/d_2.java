package d.e.a.a;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image loader over Fresco.
 */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() {
        return INSTANCE;
    }

    /**
     * Loads the image at url into the view.
     */
    public void a(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /**
     * Loads the image at url into the view, cropped to a circle (avatars).
     */
    public void b(SimpleDraweeView view, String url) {
        view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        view.setImageURI(url);
    }
}
