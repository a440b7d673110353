package logstore;

import android.content.Context;
import android.database.Cursor;

/**
 * The app's log store (the logs table of the database: column 0 time, column 1 text).
 * The database is not in the build yet: getLogs and clearLogs are to be pointed at its logs DAO
 * (getLogsCursor / a delete of all logs) when it is; until then there are no logs to read.
 */
public class LogWriter {
    private final Context context;

    public LogWriter(Context context) {
        this.context = context.getApplicationContext();
    }

    public Cursor getLogs() {
        return null;
    }

    public void clearLogs() {
    }
}
