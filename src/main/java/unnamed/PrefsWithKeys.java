/*
 * Pairs a SharedPreferences instance with a set of keys, both stored exactly as given.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

public final class PrefsWithKeys {
    public final SharedPreferences prefs;
    public final Set keys;

    public PrefsWithKeys(SharedPreferences sharedPreferences, Set set) {
        this.prefs = sharedPreferences;
        this.keys = set;
    }
}
