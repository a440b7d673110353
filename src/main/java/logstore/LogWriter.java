package logstore;

import android.content.Context;
import android.database.Cursor;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import unnamed.CompletionState;
import unnamed.LogsDao;
import unnamed.LogsRepository;

/**
 * The app's log store (the logs table of the database: column 0 time, column 1 text).
 * getLogs and clearLogs go through the database's logs DAO.
 */
public class LogWriter {
    private final Context context;

    public LogWriter(Context context) {
        this.context = context.getApplicationContext();
    }

    public Cursor getLogs() {
        return CallsAutoresponderApplication.getInstance().getDatabase().logsDao().getLogsCursor();
    }

    public void clearLogs() {
        CallsAutoresponderApplication.getInstance().getDatabase().logsDao().deleteAll();
    }

    /** Writes the stored log to fileUri (LogsRepository.flashDbToFile); true when it is written. */
    public boolean flushToFile(String fileUri) {
        LogsDao logsDao = CallsAutoresponderApplication.getInstance().getDatabase().logsDao();
        return new LogsRepository(context, logsDao).flashDbToFile(fileUri) == CompletionState.DONE;
    }
}
