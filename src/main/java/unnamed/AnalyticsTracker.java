package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Sends the screen's user actions to Firebase Analytics (the profile list's name for AnalyticsWrapper). */
public final class AnalyticsTracker {
    public FirebaseAnalytics firebaseAnalytics;

    public void sendEvent(String category, String action, String label) {
        AnalyticsWrapper wrapper = new AnalyticsWrapper();
        wrapper.analytics = firebaseAnalytics;
        wrapper.logEvent(category, action, label);
    }
}
