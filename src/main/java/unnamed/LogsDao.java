package unnamed;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

/** The stored log lines (table logs): column 0 the time, column 1 the text. */
@Dao
public interface LogsDao {
    @Query("SELECT date, message FROM logs ORDER BY _id")
    Cursor getLogsCursor();

    @Insert
    void insert(LogEntry entry);

    @Query("DELETE FROM logs")
    void deleteAll();
}
