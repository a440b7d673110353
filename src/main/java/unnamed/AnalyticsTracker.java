package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Sends the screen's user actions to Firebase Analytics. */
public final class AnalyticsTracker {
    public FirebaseAnalytics firebaseAnalytics;

    public void sendEvent(String category, String action, String label) {
        if (firebaseAnalytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        firebaseAnalytics.logEvent(category, bundle);
    }
}
