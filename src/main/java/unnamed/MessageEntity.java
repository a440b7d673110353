package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A reply text row of the messages table (columns as in the messages UPDATE of EntityUpdateAdapter).
 */
@Entity(tableName = "messages")
public final class MessageEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Integer id;
    @ColumnInfo(name = "_type")
    public int type;
    @ColumnInfo(name = "_message")
    public String message;
    @ColumnInfo(name = "_statusId")
    public int statusId;

    public MessageEntity(Integer id, int type, String message, int statusId) {
        this.id = id;
        this.type = type;
        this.message = message;
        this.statusId = statusId;
    }
}
