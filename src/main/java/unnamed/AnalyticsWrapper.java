package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Holds the screen's Firebase Analytics instance. */
public final class AnalyticsWrapper {
    public FirebaseAnalytics analytics;

    /** Logs event `category` with the action and label. */
    public void logEvent(String category, String action, String label) {
        if (analytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        analytics.logEvent(category, bundle);
    }
}
