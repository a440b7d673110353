/*
 * Encodes a MessagingEventWrapper by writing its inner event as one field. The field's key carries
 * a protobuf field tag, built once in a static block.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class MessagingClientEventEncoder implements EntryEncoder {
   public static final MessagingClientEventEncoder INSTANCE = new MessagingClientEventEncoder();
   public static final FieldKey MESSAGING_CLIENT_EVENT_DESCRIPTOR;

   static {
      // Attaches a ProtoField property with tag 1 to the key, and stores it in an unmodifiable map
      // so the shared descriptor cannot be changed.
      HashMap properties = CollectionUtils.mapOf(ProtoField.class, new ProtoFieldTag(1));
      MESSAGING_CLIENT_EVENT_DESCRIPTOR = new FieldKey(CollectionUtils.unmodifiable(properties), "messagingClientEvent");
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      MessagingEventWrapper wrapper = (MessagingEventWrapper)value;
      ((EncoderContext)context).add(MESSAGING_CLIENT_EVENT_DESCRIPTOR, wrapper.event);
   }
}
