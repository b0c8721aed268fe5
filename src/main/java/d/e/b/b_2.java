package d.e.b;

import android.net.Uri;

/**
 * File names for downloads.
 */
public class b_2 {
    /**
     * The file name a URL points at (its last path segment, else its host).
     */
    public static String a(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = uri.getHost();
        }
        return name;
    }
}
