/*
 * A map entry that exposes one field of a target object through FieldMapView, keyed by the field
 * setter's name. The key is lower-cased with Locale.US when the map's options are
 * case-insensitive. setValue keeps the new value and also writes it to the target object through
 * the setter.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;

public final class HeaderEntry implements Map.Entry {
    public final FieldMapView map;
    public final FieldSetter fieldSetter;
    public Object value;

    public HeaderEntry(FieldMapView map, FieldSetter fieldSetter, Object obj) {
        this.map = map;
        this.fieldSetter = fieldSetter;
        // getClass() throws NullPointerException on null, so value is never null; setValue checks
        // the same way.
        obj.getClass();
        this.value = obj;
    }

    @Override
    public final String getKey() {
        String str = this.fieldSetter.name;
        if (this.map.options.caseInsensitive) {
            return str.toLowerCase(Locale.US);
        }
        return str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        // Any Map.Entry with an equal key and value matches, so entries from other map types can
        // compare equal.
        return getKey().equals(entry.getKey()) && this.value.equals(entry.getValue());
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // XOR of value and key hashes, the formula Map.Entry defines, so it agrees with equals.
        return this.value.hashCode() ^ getKey().hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        Object obj2 = this.value;
        obj.getClass();
        this.value = obj;
        this.fieldSetter.set(this.map.target, obj);
        return obj2;
    }
}
