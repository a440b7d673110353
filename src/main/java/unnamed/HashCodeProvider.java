/*
 * Lazy value producer whose tag chooses the result. Tag 0 loads from the owner's source. Any other
 * tag computes a hash over the owner's parameter descriptors, name, element names and element
 * kinds.
 */
package unnamed;

import java.util.Arrays;

public final class HashCodeProvider implements NoArgFunction {
    public final RecordStore owner;
    public final int tag;

    public HashCodeProvider(RecordStore recordStore, int i2) {
        this.tag = i2;
        this.owner = recordStore;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                return this.owner.source.load();
            default:
                RecordStore recordStore = this.owner;

                SerialDescriptorSource[] serialDescriptorSource = (SerialDescriptorSource[]) this.owner.parameterDescriptors.getValue();
                serialDescriptorSource.getClass();
                int iHashCode = Arrays.hashCode(serialDescriptorSource) + (recordStore.getName().hashCode() * 31);

                int i2 = 1;
                // Counts down from the element count, so index count - i3 runs upward from 0: with
                // 3 elements it visits 0, 1, 2. A null name or kind adds 0.
                for (int i3 = this.owner.getElementCount(); i3 > 0; i3--) {
                    SerialDescriptorSource source = recordStore.getElementDescriptor(this.owner.getElementCount() - i3);

                    String b = source.getName();
                    i2 = (31 * i2) + (b != null ? b.hashCode() : 0);
                }

                int i4 = 1;
                for (int i5 = this.owner.getElementCount(); i5 > 0; i5--) {
                    ElementKind entrypointType = recordStore.getElementDescriptor(this.owner.getElementCount() - i5).getKind();
                    i4 = (i4 * 31) + (entrypointType != null ? entrypointType.hashCode() : 0);
                }

                // Combines the descriptor-and-name hash, the names hash and the kinds hash with
                // further multipliers of 31.
                return ((iHashCode * 31) + i2) * 31 + i4;
        }
    }
}
