/*
 * Supplies the shared SerializerSingleton.INSTANCE instead of building a new serializer.
 */
package unnamed;

public final class SerializerProvider2
{
    public final ObjectSerializer serializer() {
        return SerializerSingleton.INSTANCE;
    }
}
