/*
 * Runs one of four fixed SQL operations on the Connection passed to invoke. The operation is
 * chosen by mode, and firstArg and secondArg are bound as its two parameters. Modes 0 and 1 both
 * set a profiler's active flag and return the changed row count. Mode 2 deletes the sending_mms_v2
 * rows for a profile and run. Any other mode selects those rows and maps each one into a
 * DetailsLogRecord. Each statement is closed in a finally block, and any Throwable escapes
 * unwrapped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public final class MmsProfileQuery implements Callable2 {
    /**
     * Selects the operation: 0 or 1 updates active, 2 deletes, and any other value selects.
     */
    public final int mode;
    public final int firstArg;
    public final int secondArg;

    /**
     * Here mode is the last parameter, although it is the first field assigned.
     */
    public MmsProfileQuery(int firstArg, int secondArg, int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            switch (this.mode) {
                case 0:
                    // firstArg is the new active value and secondArg the row _id. For example,
                    // mode 0 with (1, 7) sets active = 1 on profiler 7.
                    Statement statement = ((Connection) object).prepare(
                            "UPDATE profilers SET active = ? WHERE _id = ?");
                    try {
                        statement.bindLong(1, this.firstArg);
                        statement.bindLong(2, this.secondArg);
                        statement.step();
                        // The count is read after step and before close, so it comes from the same
                        // connection that just ran this UPDATE.
                        return SerializationUtils.getChangedRowCount((Connection) object);
                    } finally {
                        statement.close();
                    }
                // Runs exactly the same statement and bindings as mode 0, so both codes behave the
                // same.
                case 1:
                    Statement statement2 = ((Connection) object).prepare(
                            "UPDATE profilers SET active = ? WHERE _id = ?");
                    try {
                        statement2.bindLong(1, this.firstArg);
                        statement2.bindLong(2, this.secondArg);
                        statement2.step();
                        return SerializationUtils.getChangedRowCount((Connection) object);
                    } finally {
                        statement2.close();
                    }
                case 2:
                    // firstArg is profile_id and secondArg is run_id, both here and in the default
                    // SELECT.
                    Statement statement3 = ((Connection) object).prepare(
                            "DELETE FROM sending_mms_v2 WHERE profile_id = ? AND run_id = ?");
                    try {
                        statement3.bindLong(1, this.firstArg);
                        statement3.bindLong(2, this.secondArg);
                        statement3.step();
                        // The delete returns no count, only Unit.INSTANCE.
                        return Unit.INSTANCE;
                    } finally {
                        statement3.close();
                    }
                default:
                    Statement statement4 = ((Connection) object).prepare(
                            "SELECT * FROM sending_mms_v2 WHERE profile_id = ? AND run_id = ?");
                    try {
                        statement4.bindLong(1, this.firstArg);
                        statement4.bindLong(2, this.secondArg);
                        // Column indexes are looked up by name once, before the row loop, so the
                        // table's column order does not matter.
                        int idColumn = CursorUtil.getColumnIndex(statement4, "_id");
                        int profileIdColumn = CursorUtil.getColumnIndex(statement4, "profile_id");
                        int lookupColumn = CursorUtil.getColumnIndex(statement4, "lookup");
                        int phoneNumberColumn = CursorUtil.getColumnIndex(statement4, "phone_number");
                        int sendTypeColumn = CursorUtil.getColumnIndex(statement4, "send_type");
                        int messageColumn = CursorUtil.getColumnIndex(statement4, "message");
                        int dueTimeColumn = CursorUtil.getColumnIndex(statement4, "due_time");
                        int errorTypeColumn = CursorUtil.getColumnIndex(statement4, "error_type");
                        int statusColumn = CursorUtil.getColumnIndex(statement4, "status");
                        int runIdColumn = CursorUtil.getColumnIndex(statement4, "run_id");
                        int sendingTimeColumn = CursorUtil.getColumnIndex(statement4, "sending_time");
                        int statusNameColumn = CursorUtil.getColumnIndex(statement4, "status_name");
                        int statusTypeColumn = CursorUtil.getColumnIndex(statement4, "status_type");
                        int displayNameColumn = CursorUtil.getColumnIndex(statement4, "display_name");
                        int contactBitmapColumn = CursorUtil.getColumnIndex(statement4, "contact_bitmap");
                        int multipartSentColumn = CursorUtil.getColumnIndex(statement4, "multipart_sent");
                        int subscriptionIdColumn = CursorUtil.getColumnIndex(statement4, "subscription_id");
                        ArrayList arrayList = new ArrayList();
                        // step returns false after the last row, so a query with no matching rows
                        // returns an empty list.
                        while (statement4.step()) {
                            Long dueTimeMillis;
                            // Only _id, lookup, phone_number, due_time, sending_time, status_name,
                            // display_name, contact_bitmap and multipart_sent are checked with
                            // isNull; the other columns are read directly as numbers.
                            Integer id = statement4.isNull(idColumn) ? null : (int) statement4.getLong(idColumn);
                            int profileId = (int) statement4.getLong(profileIdColumn);
                            String lookup = statement4.isNull(lookupColumn) ? null : statement4.getText(lookupColumn);
                            String phoneNumber = statement4.isNull(phoneNumberColumn) ? null
                                    : statement4.getText(phoneNumberColumn);
                            int sendType = (int) statement4.getLong(sendTypeColumn);
                            int message = (int) statement4.getLong(messageColumn);
                            if (statement4.isNull(dueTimeColumn)) {
                                dueTimeMillis = null;
                            } else {
                                dueTimeMillis = Long.valueOf(statement4.getLong(dueTimeColumn));
                            }
                            // due_time is treated as epoch milliseconds. For example, 0 becomes
                            // the Date at the epoch, and a NULL stays null.
                            Date dueTime = dueTimeMillis != null ? new Date(dueTimeMillis.longValue()) : null;
                            int errorType = (int) statement4.getLong(errorTypeColumn);
                            int status = (int) statement4.getLong(statusColumn);
                            int runId = (int) statement4.getLong(runIdColumn);
                            Long sendingTimeMillis = statement4.isNull(sendingTimeColumn) ? null
                                    : statement4.getLong(sendingTimeColumn);
                            // phone_number, due_time, sending_time, status_name and display_name
                            // go through requireNonNull, so a NULL in any of them throws
                            // NullPointerException and aborts the whole query. lookup and
                            // contact_bitmap may stay null.
                            DetailsLogRecord detailsLogRecord = new DetailsLogRecord(id, profileId, lookup,
                                    Objects.requireNonNull(phoneNumber), sendType, message, Objects.requireNonNull(dueTime),
                                    errorType, status, runId, Objects.requireNonNull(sendingTimeMillis != null ?
                                    new Date(sendingTimeMillis.longValue()) : null),
                                    Objects.requireNonNull(statement4.isNull(statusNameColumn) ? null :
                                            statement4.getText(statusNameColumn)), (int) statement4.getLong(statusTypeColumn),
                                    Objects.requireNonNull(statement4.isNull(displayNameColumn) ? null :
                                            statement4.getText(displayNameColumn)), statement4.isNull(contactBitmapColumn) ? null :
                                    statement4.getBlob(contactBitmapColumn), -1);
                            // multipart_sent and subscription_id are not constructor parameters,
                            // so they are assigned on the record after it is built.
                            detailsLogRecord.multipartSent = statement4.isNull(multipartSentColumn) ? null :
                                    statement4.getText(multipartSentColumn);
                            detailsLogRecord.subscriptionId = (int) statement4.getLong(subscriptionIdColumn);
                            arrayList.add(detailsLogRecord);
                        }
                        return arrayList;
                    } finally {
                        // Closing here also runs when a row throws, so a failed mapping still
                        // releases the statement.
                        statement4.close();
                    }
            }
        } catch (Throwable throwable) {
            // This also catches the NullPointerException from requireNonNull and rethrows it
            // unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the statement calls unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write throw at the call site.
        throw (T) thrown;
    }
}
