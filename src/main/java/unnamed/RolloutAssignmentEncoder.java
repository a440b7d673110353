/*
 * Serializes a rollout assignment into a DataEncoder as two named fields, rolloutId and variantId.
 * It is used through the shared stateless INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements Encoder {
   public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
   public static final FieldDescriptor ROLLOUT_ID_KEY = FieldDescriptor.of("rolloutId");
   public static final FieldDescriptor VARIANT_ID_KEY = FieldDescriptor.of("variantId");

   @Override
   public final void encode(Object source, Object destination) throws IOException {
      // The source is cast first to the holder type and then to RolloutAssignmentValue, so the
      // wrong kind of object throws a ClassCastException.
      RolloutAssignmentHolder rolloutAssignment = (RolloutAssignmentHolder)source;
      DataEncoder dataEncoder = (DataEncoder)destination;
      // The fields are written in a fixed order: the rollout id comes before the variant id.
      dataEncoder.add(ROLLOUT_ID_KEY, ((RolloutAssignmentValue)rolloutAssignment).rolloutId);
      dataEncoder.add(VARIANT_ID_KEY, ((RolloutAssignmentValue)rolloutAssignment).variantId);
   }
}
