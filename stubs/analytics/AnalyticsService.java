// Stands in for the analytics service the app reports its UI events to (a third-party SDK
// that is not part of this project): events are logged and kept in memory.
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalyticsService {

    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private AnalyticsService() {
    }

    /**
     * Records one event, with an optional label (null for none).
     */
    public static void onEvent(Context context, String event, String label) {
        String entry = label == null ? event : event + ":" + label;
        events.add(entry);
        Log.d("AnalyticsService", entry);
    }

    /**
     * The events recorded so far, oldest first.
     */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
