/*
 * Wraps a descriptor serializer built from a source and a callback bound to this reader, with
 * absentSeen as a public flag kept beside it.
 */
package unnamed;

public final class StructFieldReader {
    public final DescriptorSerializer reader;
    public boolean absentSeen;

    public StructFieldReader(final SerialDescriptorSource source) {
        // Callback is a two-argument reference to readIfAbsent(descriptor, index)
        this.reader = new DescriptorSerializer(source, new FunctionReferenceAdapter(2, this, StructFieldReader.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0, 3));
    }
}
