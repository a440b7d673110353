/*
 * Declares the analytics calls the app can make: logging events, setting and reading user
 * properties and conditional user properties, ad-unit exposure, event-id generation, and reads of
 * the app instance, app and current screen identifiers.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsBridge {
    void beginAdUnitExposure(String adUnitId);

    void clearConditionalUserProperty(String name);

    long generateEventId();

    String getAppInstanceId();

    List getConditionalUserProperties(String name, String prefix);

    String getCurrentScreenClass();

    String getCurrentScreenName();

    String getGmpAppId();

    int getMaxUserProperties(String origin);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void logEvent(String origin, String name, Bundle params);

    void setConditionalUserProperty(Bundle properties);

    void setUserProperty(String origin, String name, Bundle params);
}
