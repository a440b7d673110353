/*
 * Holds encoders keyed by class in an exact-type map and a hierarchy map. Adding a class to one
 * map removes it from the other. A new registry starts with String, Boolean and Date hierarchy
 * adapters, the object adapter as default and null serialization off.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements TypeAdapterFactory {
    public static final ObjectAdapterFactory OBJECT_ADAPTER;
    public static final PrimitiveAdapter STRING_ADAPTER;
    public static final PrimitiveAdapter BOOLEAN_ADAPTER;
    public static final DateAdapter DATE_ADAPTER;

    /**
     * An exact-type encoder replaces any hierarchy adapter for that class; for example, a custom
     * Date encoder displaces DATE_ADAPTER.
     */
    public final TypeAdapterFactory registerAdapter(Class type, Encoder encoder) {
        this.typeAdapters.put(type, encoder);
        this.hierarchyAdapters.remove(type);
        return this;
    }

    public final HashMap typeAdapters;
    public final HashMap hierarchyAdapters;
    public final ObjectAdapterFactory defaultAdapter;
    public boolean serializeNulls;

    public TypeAdapterRegistry() {
        ObjectAdapterFactory objectAdapter = OBJECT_ADAPTER;
        this.typeAdapters = new HashMap();
        this.hierarchyAdapters = new HashMap();
        this.defaultAdapter = objectAdapter;
        this.serializeNulls = false;
        this.hierarchyAdapters.put(String.class, STRING_ADAPTER);
        this.typeAdapters.remove(String.class);
        this.hierarchyAdapters.put(Boolean.class, BOOLEAN_ADAPTER);
        this.typeAdapters.remove(Boolean.class);
        this.hierarchyAdapters.put(Date.class, DATE_ADAPTER);
        this.typeAdapters.remove(Date.class);
    }

    static {
        ObjectAdapterFactory objectAdapter = new ObjectAdapterFactory(0);
        OBJECT_ADAPTER = objectAdapter;
        // The two PrimitiveAdapter instances differ only by their int argument: 0 serves String
        // and 1 serves Boolean.
        STRING_ADAPTER = new PrimitiveAdapter(0);
        BOOLEAN_ADAPTER = new PrimitiveAdapter(1);
        DATE_ADAPTER = new DateAdapter();
    }
}
