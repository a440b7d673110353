/*
 * Writes a session event to a DataEncoder as three named fields: the event type, its session data
 * and its application info.
 */
package unnamed;

import java.io.IOException;

public final class SessionEventEncoder implements Encoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();
    public static final FieldDescriptor eventTypeKey = FieldDescriptor.of("eventType");
    public static final FieldDescriptor sessionDataKey = FieldDescriptor.of("sessionData");
    public static final FieldDescriptor applicationInfoKey = FieldDescriptor.of("applicationInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        SessionEvent sessionEvent = (SessionEvent) obj;
        DataEncoder dataEncoder = (DataEncoder) obj2;
        // The event type is fixed to SESSION_START and is not read from the event.
        SessionEventType sessionEventType = SessionEventType.SESSION_START;
        dataEncoder.add(eventTypeKey, sessionEventType);
        // Both nested objects are passed as they are, leaving their encoding to the DataEncoder.
        dataEncoder.add(sessionDataKey, sessionEvent.sessionData);
        dataEncoder.add(applicationInfoKey, sessionEvent.applicationInfo);
    }
}
