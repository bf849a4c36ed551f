// Stand-in for the outside analytics SDK that the app reports page views and events to: no such service
// is had here, so each call is only written to the log.
package analytics;

import android.util.Log;

public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {}

    public static void onResume(Object context) { Log.d(TAG, "resume " + context); }

    public static void onPause(Object context) { Log.d(TAG, "pause " + context); }

    public static void onPageStart(Object page) { Log.d(TAG, "page start " + page); }

    public static void onPageEnd(Object page) { Log.d(TAG, "page end " + page); }

    public static void onEvent(String event) { Log.d(TAG, event); }

    public static void onEvent(String event, String value) { Log.d(TAG, event + " " + value); }

    public static void onEventWithValue(String event, String value) { onEvent(event, value); }

    public static void logEvent(String event, String value) { onEvent(event, value); }

    public static void trackEvent(String event) { onEvent(event); }

    public static void trackEvent(String event, String value) { onEvent(event, value); }
}
