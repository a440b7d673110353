/*
 * Holds one of two kinds of deferred work, chosen by kind. Through schedule, kind 0 runs item as a
 * Runnable and any other kind runs it as a Callable, each wrapped with the error reporter and
 * delayed on the holder's scheduler. Through execute, the second constructor's task counts one
 * more failed upload attempt for a batch of stored events. It then drops every event that has
 * reached 16 attempts, records those losses per transport, and saves the time of the next attempt.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventRetryTask implements RetryableTask, TaskSchedulable {
    public final Object target;
    public final Object item;
    public final Object detail;
    /**
     * In schedule this is an amount in the TimeUnit stored in detail; in execute it is added to
     * the clock's current time.
     */
    public final long delay;
    public final int kind;

    public EventRetryTask(ExecutorHolder executorHolder, Object obj, long j, TimeUnit timeUnit, int i) {
        this.kind = i;
        this.target = executorHolder;
        this.item = obj;
        this.delay = j;
        this.detail = timeUnit;
    }

    /**
     * Sets kind 2; these fields are read by execute.
     */
    public EventRetryTask(UploadContext uploadContext, Iterable iterable, LogEvent logEvent, long j) {
        this.kind = 2;
        this.target = uploadContext;
        this.item = iterable;
        this.detail = logEvent;
        this.delay = j;
    }

    @Override
    public final ScheduledFuture schedule(ErrorReporter2 errorReporter) {
        switch (this.kind) {
            case 0:
                ExecutorHolder executorHolder = (ExecutorHolder) this.target;
                Runnable runnable = (Runnable) this.item;
                TimeUnit timeUnit = (TimeUnit) this.detail;
                return executorHolder.scheduler.schedule(new ExecutorRunnable(executorHolder, runnable, errorReporter, 1), this.delay, timeUnit);
            default:
                ExecutorHolder executorHolder2 = (ExecutorHolder) this.target;
                Callable callable = (Callable) this.item;
                TimeUnit timeUnit2 = (TimeUnit) this.detail;
                return executorHolder2.scheduler.schedule(new ScheduledCallable(executorHolder2, callable, errorReporter, 0), this.delay, timeUnit2);
        }
    }

    @Override
    public final Object execute() {
        UploadContext uploadContext = (UploadContext) this.target;
        Iterable iterable = (Iterable) this.item;
        LogEvent logEvent = (LogEvent) this.detail;
        LogStore logStore = (LogStore) uploadContext.store;
        // An empty batch skips the database work, but the next attempt is still saved below.
        if (iterable.iterator().hasNext()) {
            // The ids are spliced into the SQL as the IN list built by LogStore.toIdList.
            String str = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + LogStore.toIdList(iterable);
            SQLiteDatabase database = logStore.getDatabase();
            // The increment, the loss recording and the delete run in one transaction, so an
            // exception leaves none of them applied.
            database.beginTransaction();
            try {
                SQLiteStatement statement = database.compileStatement(str);
                statement.execute();
                // Counts, per transport, the events at or past the 16-attempt limit before they
                // are deleted, so each loss is reported under its transport name.
                String str2 = "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name";
                Cursor cursor = database.rawQuery(str2, null);
                try {
                    while (cursor.moveToNext()) {
                        int i = cursor.getInt(0);
                        String string = cursor.getString(1);
                        logStore.recordLoss(i, DropReason.MAX_RETRIES_REACHED, string);
                    }
                } finally {
                    cursor.close();
                }
                SQLiteStatement deleteStatement = database.compileStatement("DELETE FROM events WHERE num_attempts >= 16");
                deleteStatement.execute();
                // Without this call endTransaction rolls the work back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // Saved even when the batch was empty; for example, a clock at 1000 and a delay of 30000
        // give a next attempt at 31000 for this event.
        logStore.saveNextAttempt(new ScheduledAttempt(((TimeSource) uploadContext.clock).getTime() + this.delay, logEvent));
        return null;
    }
}
