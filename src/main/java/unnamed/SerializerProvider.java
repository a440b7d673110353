/*
 * Returns the shared GeneratedTypeSerializer instance as this type's serializer.
 */
package unnamed;

public final class SerializerProvider {
    public final TypeSerializer serializer() {
        return GeneratedTypeSerializer.INSTANCE;
    }
}
