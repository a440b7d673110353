/*
 * Writes one crash execution into a DataEncoder as five named fields, in the order threads,
 * exception, appExitInfo, signal and binaries, each keyed by its FieldDescriptor constant; one
 * shared INSTANCE serves all uses.
 */
package unnamed;

import java.io.IOException;

public final class CrashReportEncoder implements Encoder {
    public static final CrashReportEncoder INSTANCE = new CrashReportEncoder();
    public static final FieldDescriptor THREADS_KEY = FieldDescriptor.of("threads");
    public static final FieldDescriptor EXCEPTION_KEY = FieldDescriptor.of("exception");
    public static final FieldDescriptor APP_EXIT_INFO_KEY = FieldDescriptor.of("appExitInfo");
    public static final FieldDescriptor SIGNAL_KEY = FieldDescriptor.of("signal");
    public static final FieldDescriptor BINARIES_KEY = FieldDescriptor.of("binaries");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Each field value is cast at the point of its add, so a wrong argument type fails with
        // ClassCastException before the first field is written, including an execution that is not
        // CrashExecutionData.
        CrashExecution execution = (CrashExecution) obj;
        DataEncoder dataEncoder = (DataEncoder) obj2;
        dataEncoder.add(THREADS_KEY, ((CrashExecutionData) execution).threads);
        dataEncoder.add(EXCEPTION_KEY, ((CrashExecutionData) execution).exception);
        dataEncoder.add(APP_EXIT_INFO_KEY, ((CrashExecutionData) execution).appExitInfo);
        dataEncoder.add(SIGNAL_KEY, ((CrashExecutionData) execution).signal);
        dataEncoder.add(BINARIES_KEY, ((CrashExecutionData) execution).binaries);
    }
}
