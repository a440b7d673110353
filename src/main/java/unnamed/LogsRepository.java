/*
 * Exports the stored log lines to a document the user picked. It opens the Uri in "wt" mode, which
 * truncates, so an earlier export is fully replaced. It then walks the LogsDao cursor in _id order
 * and writes one UTF-8 line per row. Any failure while opening or writing is logged and returned
 * as CompletionState.ERROR rather than thrown, and try-with-resources closes the cursor, stream
 * and descriptor on both paths.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/** The stored log lines, and writing them to a file the user chose. */
public final class LogsRepository {
    public final Context context;
    public final LogsDao logsDao;

    public LogsRepository(Context context, LogsDao logsDao) {
        this.context = context;
        this.logsDao = logsDao;
    }

    /** Writes every stored line ("date text") to fileUri; call off the main thread. */
    public CompletionState flashDbToFile(String fileUri) {
        Logger2.debug("LogsRepository", "flashDbToFile filePath:#".concat(fileUri));
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(Uri.parse(fileUri), "wt");
             FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor());
             Cursor cursor = logsDao.getLogsCursor()) {
            while (cursor.moveToNext()) {
                // Column 0 is read as a long millisecond count and printed with Date's default
                // toString, then a space, the message and a newline.
                String line = new Date(cursor.getLong(0)) + " " + cursor.getString(1) + "\n";
                out.write(line.getBytes(StandardCharsets.UTF_8));
            }
            return CompletionState.DONE;
        } catch (Exception e) {
            Logger2.error("LogsRepository", "flashDbToFile exception:" + e.getMessage());
            return CompletionState.ERROR;
        }
    }
}
