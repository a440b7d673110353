/*
 * Map entry whose ordering comes from its Comparable key and whose value can be replaced only
 * while its owning SortedEntryMap allows it. equals and hashCode follow the Map.Entry rules, so an
 * instance compares equal to any Map.Entry with equal key and value. compareTo, by contrast,
 * accepts only another ComparableEntry.
 */
package unnamed;

import java.util.Map;

public final class ComparableEntry implements Map.Entry, Comparable {
    public final Comparable key;

    public final SortedEntryMap owner;
    public Object value;

    public ComparableEntry(SortedEntryMap sortedEntryMap, Comparable comparable, Object obj) {
        this.owner = sortedEntryMap;
        this.key = comparable;
        this.value = obj;
    }

    @Override

    public int compareTo(Object obj) {
        // Throws ClassCastException for other entry types and NullPointerException when this key
        // is null, although equals and hashCode accept null keys.
        ComparableEntry entry = (ComparableEntry) obj;
        return this.key.compareTo(entry.key);
    }

    @Override

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Comparable comparable = this.key;
        Object key = entry.getKey();
        if (comparable == null ? key == null : comparable.equals(key)) {
            Object value = this.value;
            Object value2 = entry.getValue();
            if (value == null ? value2 == null : value.equals(value2)) {
                return true;
            }
        }
        return false;
    }

    @Override

    public Object getKey() {
        return this.key;
    }

    @Override

    public Object getValue() {
        return this.value;
    }

    @Override

    public int hashCode() {
        Comparable comparable = this.key;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        // Key hash XOR value hash, with 0 for null; for example, key hash 5 and value hash 3 give
        // 6.
        return hashCode ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override

    public Object setValue(Object obj) {
        // The owner check runs before the value is replaced, so if checkMutable throws, the old
        // value stays in place.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override

    public String toString() {
        return this.key + "=" + this.value;
    }
}
