/*
 * Serializes a Map as a flat sequence of key and value elements, using KeySerializer for keys and
 * the given serializer for values. serialize writes each entry's key at an even index and its
 * value at the next odd index. deserialize reads indices back in pairs and requires each value
 * index to follow its key's index. It collects the results in a LinkedHashMap, so the entries keep
 * their input order.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapSerializer implements ObjectSerializer {
    public final MapDescriptor descriptor;
    public final ObjectSerializer valueSerializer;

    public MapSerializer(ObjectSerializer valueSerializer) {
        KeySerializer keySerializer = KeySerializer.INSTANCE;
        this.valueSerializer = valueSerializer;
        this.descriptor = new MapDescriptor(KeySerializer.DESCRIPTOR, valueSerializer.getDescriptor());
    }

    @Override // unnamed.ObjectSerializer
    public Object deserialize(ValueDecoder jsonEvent) {
        jsonEvent.getClass();
        jsonEvent.getClass();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // The map was just created, so size is 0 and the offset added to each decoded index is
        // zero.
        int size = linkedHashMap.size() * 2;
        ValueDecoder decoder = jsonEvent.begin(getDescriptor());
        while (true) {
            // -1 ends the map; any other index is taken as the index of a key.
            int index = decoder.decodeElementIndex(getDescriptor());
            if (index != -1) {
                int i = index + size;
                int i2 = i + 1;
                KeySerializer keySerializer = KeySerializer.INSTANCE;
                MapDescriptor mapDescriptor = this.descriptor;
                Object key = decoder.decodeElement(mapDescriptor, i, keySerializer, null);
                int valueIndex = decoder.decodeElementIndex(mapDescriptor);
                // Example: a key at index 4 needs its value at index 5; a decoder that returns 6
                // causes the exception.
                if (valueIndex != i2) {
                    // A misplaced value stops decoding of the map; its key was decoded but is not stored.
                    throw new IllegalArgumentException(StringBuilderUtil.format("Value must follow key in a map, index for key: ", i, valueIndex, ", returned index for value: "));
                } else if (linkedHashMap.containsKey(key) && !(this.valueSerializer.getDescriptor().getKind() instanceof ScalarKind)) {
                    Object obj = MapUtils.getValue(linkedHashMap, key);
                    linkedHashMap.put(key, decoder.decodeElement(mapDescriptor, valueIndex, this.valueSerializer, obj));
                } else {
                    linkedHashMap.put(key, decoder.decodeElement(mapDescriptor, valueIndex, this.valueSerializer, null));
                }
            } else {
                decoder.end(getDescriptor());
                return linkedHashMap;
            }
        }
    }

    @Override // unnamed.ObjectSerializer
    public final void serialize(DispatchHolder encoder, Object obj) {
        Map map = (Map) obj;
        // The getClass() calls here only reject a null map or descriptor by throwing
        // NullPointerException.
        map.getClass();
        map.size();
        MapDescriptor mapDescriptor = this.descriptor;
        mapDescriptor.getClass();
        DispatchHolder structure = encoder.begin(mapDescriptor);
        Map entries = (Map) obj;
        entries.getClass();
        Iterator it = entries.entrySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            final Object key = entry.getKey();
            final Object value = entry.getValue();
            // Example: the third entry (i = 4) writes its key at 4 and its value at 5, and i
            // becomes 6.
            int i2 = i + 1;
            structure.encodeElement(mapDescriptor, i, KeySerializer.INSTANCE, key);
            i += 2;
            structure.encodeElement(mapDescriptor, i2, this.valueSerializer, value);
        }
        structure.end(mapDescriptor);
    }

    @Override // unnamed.ObjectSerializer
    public final SerialDescriptorSource getDescriptor() {
        return this.descriptor;
    }
}
