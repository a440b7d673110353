/*
 * Reads feature switches from the shared properties table and lets stored preferences override the
 * responder and keywords defaults. The properties field must be assigned before any getter runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Properties;

public abstract class AppConfig {
    public static Properties properties;

    static {
        "\n".charAt(0);
    }

    public static String[] getLanguages() {
        String str = properties.getProperty("LANGUAGES");
        // An unset or empty LANGUAGES entry gives an empty array instead of one empty element. For
        // example, "en,de" gives two entries.
        return TextUtils.isEmpty(str) ? new String[0] : str.split(",");
    }

    public static boolean getBooleanProperty(String key) {
        try {
            // A missing key parses as false. Any exception while reading, such as properties still
            // being null, makes the method return true.
            return Boolean.parseBoolean(properties.getProperty(key));
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean hasKeywords(Context context) {
        return SettingsHandler.getInstance(context).prefs.getBoolean("has_keywords", getBooleanProperty("HAS_KEYWORDS"));
    }

    public static boolean isWhatsAppResponder(Context context) {
        // True only when the property is on and neither responder mode nor keywords mode is
        // enabled.
        return getBooleanProperty("IS_WHATSAPP_RESPONDER") && !isResponder(context) && !hasKeywords(context);
    }

    public static boolean isResponder(Context context) {
        return SettingsHandler.getInstance(context).prefs.getBoolean("is_responder", getBooleanProperty("IS_RESPONDER"));
    }
}
