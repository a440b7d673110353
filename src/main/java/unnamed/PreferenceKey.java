/*
 * Builds an equality key for a Preference from its class name and two layout resource ids, so
 * preferences that match on all three compare equal and hash alike.
 */
package unnamed;

import android.text.TextUtils;

import androidx.preference.Preference;

public final class PreferenceKey {
    public final String className;
    public final int layoutResId;
    public final int widgetLayoutResId;


    public PreferenceKey(Preference preference) {
        this.className = preference.getClass().getName();
        this.layoutResId = preference.M;
        this.widgetLayoutResId = preference.N;
    }


    public final boolean equals(Object obj) {
        if (!(obj instanceof PreferenceKey)) {
            return false;
        }
        PreferenceKey preferenceKey = (PreferenceKey) obj;
        // The int ids are compared first, and TextUtils.equals treats two null names as equal.
        return this.layoutResId == preferenceKey.layoutResId && this.widgetLayoutResId == preferenceKey.widgetLayoutResId && TextUtils.equals(this.className, preferenceKey.className);
    }

    public final int hashCode() {
        // 527 is 17 times 31; for ids 0 and 0 the result is 527*31*31 = 506447 plus the class-name
        // hash.
        return ((((this.layoutResId + 527) * 31) + this.widgetLayoutResId) * 31) + this.className.hashCode();
    }
}
