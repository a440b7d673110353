/*
 * Keeps a synchronized map of string attributes capped at 64 entries, with keys and values trimmed
 * and cut to maxValueLength by truncate. Both writers check the cap the same way. Once the map is
 * full, only keys already present can be written, and new keys are silently dropped.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CustomAttributeStore
{
    public final int maxAttributeCount;
    public final int maxValueLength;
    public final HashMap attributes;

    public CustomAttributeStore(int maxValueLength) {
        this.attributes = new HashMap();
        this.maxAttributeCount = 64;
        this.maxValueLength = maxValueLength;
    }

    /**
     * Trims before measuring, so with i = 5 the input "  abcdefg " becomes "abcde". A null input
     * passes through unchanged.
     */
    public static String truncate(final int i, final String s) {
        String string = s;
        if (s != null) {
            final String trim = s.trim();
            string = trim;
            if (trim.length() > i) {
                string = trim.substring(0, i);
            }
        }
        return string;
    }

    public final synchronized boolean setVersionControlInfo(final String s) {
        final String truncate = truncate(this.maxValueLength, "com.crashlytics.version-control-info");
        // A full map still accepts this key if it is already stored.
        if (this.attributes.size() >= this.maxAttributeCount && !this.attributes.containsKey((Object)truncate)) {
            return false;
        }
        final String truncate2 = truncate(this.maxValueLength, s);
        final String s2 = (String) this.attributes.get((Object)truncate);
        // Returns false when there is no stored value and the new value is null, or when the
        // stored value equals the new one. Otherwise it writes the map and returns true.
        if (s2 == null) {
            if (truncate2 == null) {
                return false;
            }
        }
        else if (s2.equals((Object)truncate2)) {
            return false;
        }
        this.attributes.put(truncate, truncate2);
        return true;
    }

    public final synchronized void setAttributes(final Map map) {
        for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            final String key = (String) entry.getKey();
            if (key == null) {
                throw new IllegalArgumentException("Custom attribute key must not be null.");
            }
            final String truncate = truncate(this.maxValueLength, key);
            if (this.attributes.size() >= this.maxAttributeCount && !this.attributes.containsKey((Object)truncate)) {
                continue;
            }
            final String value = (String) entry.getValue();
            this.attributes.put(truncate, value == null ? "" : truncate(this.maxValueLength, value));
        }
    }
}
