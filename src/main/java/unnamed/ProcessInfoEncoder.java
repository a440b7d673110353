/*
 * Writes a process record to a DataEncoder as four named fields: process name, pid, importance and
 * the default-process flag. INSTANCE is one shared stateless encoder.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements Encoder {
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
    public static final FieldDescriptor processNameKey = FieldDescriptor.of("processName");
    public static final FieldDescriptor pidKey = FieldDescriptor.of("pid");
    public static final FieldDescriptor importanceKey = FieldDescriptor.of("importance");
    public static final FieldDescriptor defaultProcessKey = FieldDescriptor.of("defaultProcess");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ProcessInfo processInfo = (ProcessInfo) obj;
        DataEncoder dataEncoder = (DataEncoder) obj2;
        // These casts require the object to be a ProcessDetails and the target to be a
        // DataEncoder, or a ClassCastException is thrown.
        ProcessDetails processDetails = (ProcessDetails) processInfo;
        dataEncoder.add(processNameKey, processDetails.processName);
        dataEncoder.addInt(pidKey, processDetails.pid);
        dataEncoder.addInt(importanceKey, processDetails.importance);
        dataEncoder.addBoolean(defaultProcessKey, processDetails.defaultProcess);
    }
}
