/*
 * Builds one shared registry when the class is first initialized. Each of seven record classes is
 * mapped to its encoder singleton, and both maps, together with Logger2.adapterFactory, go into
 * the RingerVolumeControl held in registry. The class is abstract and has no other members.
 */
package unnamed;

import java.util.HashMap;

public abstract class SerializerRegistry {
    public static final RingerVolumeControl registry;

    static {
        final HashMap hashMap = new HashMap();
        final HashMap hashMap2 = new HashMap();
        final ObjectAdapterFactory b = Logger2.adapterFactory;

        // registering a type in the first map drops it from the second one
        hashMap.put(SerializerRegistry.class, RegistryEncoder.INSTANCE);
        hashMap2.remove(SerializerRegistry.class);

        hashMap.put(RequestRecord.class, RequestRecordEncoder.INSTANCE);
        hashMap2.remove(RequestRecord.class);
        hashMap.put(ClientRecord.class, ClientRecordEncoder.INSTANCE);
        hashMap2.remove(ClientRecord.class);
        hashMap.put(EventRecord.class, EventRecordEncoder.INSTANCE);
        hashMap2.remove(EventRecord.class);
        hashMap.put(EventDetailRecord.class, EventDetailRecordEncoder.INSTANCE);
        hashMap2.remove(EventDetailRecord.class);
        hashMap.put(DeviceRecord.class, DeviceRecordEncoder.INSTANCE);
        hashMap2.remove(DeviceRecord.class);


        hashMap.put(NetworkRecord.class, NetworkRecordEncoder.INSTANCE);
        hashMap2.remove(NetworkRecord.class);
        // Copies both maps into new HashMaps before handing them over, so the registry does not
        // share the maps built above.
        registry = new RingerVolumeControl(new HashMap(hashMap), new HashMap(hashMap2), b);
    }
}
