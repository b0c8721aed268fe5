// Stands in for the analytics SDK the app reports its UI events to: events are logged.
package analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsService {

    private AnalyticsService() {
    }

    /**
     * Records one event, with an optional label (null for none).
     */
    public static void onEvent(Context context, String event, String label) {
        Log.d("AnalyticsService", label == null ? event : event + ":" + label);
    }
}
