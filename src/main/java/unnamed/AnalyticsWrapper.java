package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Holds the screen's Firebase Analytics instance. */
public final class AnalyticsWrapper {
    public FirebaseAnalytics analytics;
}
