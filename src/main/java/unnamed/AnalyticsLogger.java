package unnamed;

import android.os.Bundle;

/**
 * Interface for analytics event logging functionality.
 */
public interface AnalyticsLogger {
    
    /**
     * Logs an analytics event.
     */
    void logEvent(String eventName, String category, Bundle params, long eventTime);
}
