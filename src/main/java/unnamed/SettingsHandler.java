/*
 * A process-wide wrapper around the "CallAR" SharedPreferences file, opened through the storage
 * context from CallsAutoresponderApplication. getInstance creates the instance on the first call
 * and returns the same one afterwards. Reads go to prefs, and writes go through one shared editor
 * made in the constructor; each write is logged. putInt always applies at once. The boolean, long
 * and string setters apply only when asked and otherwise leave the change pending in the shared
 * editor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

public final class SettingsHandler {
    /**
     * Set once by getInstance; the context passed on later calls is ignored.
     */
    public static SettingsHandler instance;
    public SharedPreferences.Editor editor = null;
    public SharedPreferences prefs = null;

    public SettingsHandler(Context applicationContext) {
        Logger2.info("SettingsHandler", "SettingsHandler CTOR " + this);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = CallsAutoresponderApplication.getStorageContext(applicationContext).getSharedPreferences("CallAR", 0);
        this.prefs = sharedPreferences;
        this.editor = sharedPreferences.edit();
    }

    public static synchronized SettingsHandler getInstance(Context context) {
        SettingsHandler settingsHandler;
        // The method is already synchronized on SettingsHandler.class, so this block takes the
        // same lock again, which Java allows.
        synchronized (SettingsHandler.class) {
            if (instance == null) {
                instance = new SettingsHandler(context);
            }
            settingsHandler = instance;
        }
        return settingsHandler;
    }

    /**
     * The default comes first and the key second, the reverse of getBoolean and getString.
     */
    public final int getInt(int defaultValue, String key) {
        SharedPreferences prefs = this.prefs;
        try {
            int i = prefs.getInt(key, defaultValue);
            Logger2.debug("SettingsHandler", "getIntFromSettings key=" + key + " returns int=" + i);
            return i;
        } catch (ClassCastException unused) {
            try {
                int parseInt = Integer.parseInt(prefs.getString(key, String.valueOf(defaultValue)));
                Logger2.debug("SettingsHandler", "getIntFromSettings key=" + key + " returns parsed string=" + parseInt);
                return parseInt;
            } catch (Exception unused2) {
                Logger2.error("SettingsHandler", "getIntFromSettings key=" + key + " error parsing string. returns def=" + defaultValue);
                return defaultValue;
            }
        }
    }

    public final void putBoolean(String key, boolean value, boolean applyNow) {
        Logger2.info("SettingsHandler", "saveInSettings boolean key=" + key + " val=" + value);
        SharedPreferences.Editor editor = this.editor;
        editor.putBoolean(key, value);
        // Without applyNow, the value stays pending in the shared editor and is written by the
        // next apply() from any setter, such as a later putInt.
        if (applyNow) {
            editor.apply();
        }
    }

    /**
     * The key comes second here, as in getInt.
     */
    public final void putInt(int value, String key) {
        Logger2.info("SettingsHandler", "saveInSettings int key=" + key + " val=" + value);
        SharedPreferences.Editor editor = this.editor;
        editor.putInt(key, value);
        editor.apply();
    }

    public final void putLong(long value, String key, boolean applyNow) {
        Logger2.info("SettingsHandler", "saveInSettings long key=" + key + " val=" + value);
        SharedPreferences.Editor editor = this.editor;
        editor.putLong(key, value);
        if (applyNow) {
            editor.apply();
        }
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public final void putString(String key, String value, boolean applyNow) {
        Logger2.info("SettingsHandler", "saveInSettings String key=" + key + " val=" + value);
        SharedPreferences.Editor editor = this.editor;
        editor.putString(key, value);
        if (applyNow) {
            editor.apply();
        }
    }

    public final SharedPreferences getPreferences() {
        return prefs;
    }
}
