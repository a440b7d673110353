package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/** One stored log line (table logs), written by WriteLogWorker while debug mode is on. */
@Entity(tableName = "logs")
public class LogEntry {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public int id;

    @ColumnInfo(name = "date")
    public Date date;

    @ColumnInfo(name = "message")
    public String message;
}
