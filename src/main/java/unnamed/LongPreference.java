/*
 * Caches one long from the store's SharedPreferences under key: the first getValue reads it, or
 * defaultValue when absent, and later calls return the cached copy; setValue saves through apply
 * and updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

public final class LongPreference {
    public final ServiceEventHandler store;
    public final String key;
    public final long defaultValue;

    public boolean loaded;
    public long value;

    public LongPreference(ServiceEventHandler store, String key, long defaultValue) {
        Objects.requireNonNull(store);
        this.store = store;
        ArgumentChecks.checkArgument(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        if (!loaded) {
            loaded = true;
            long defaultValue = this.defaultValue;
            value = store.getPreferences().getLong(key, defaultValue);
        }
        return value;
    }

    /**
     * loaded stays unchanged; a later first getValue rereads preferences, which apply updates in
     * memory at once.
     */
    public final void setValue(long value) {
        SharedPreferences.Editor editor = store.getPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
        this.value = value;
    }
}
