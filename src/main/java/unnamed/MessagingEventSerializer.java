/*
 * Singleton event encoder whose class initialiser builds a field descriptor named
 * messagingClientEventExtension. encode dereferences its first argument, so null gives
 * NullPointerException, and then throws ClassCastException.
 */
package unnamed;

public final class MessagingEventSerializer implements EventEncoder {
    public static final MessagingEventSerializer INSTANCE = new MessagingEventSerializer();

    static {
        EncoderField.named("messagingClientEventExtension");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        obj.getClass();
        throw new ClassCastException();
    }
}
