package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

/**
 * Reply texts (table messages). The only write adapter the code has for messages besides the
 * insert is the UPDATE of EntityUpdateAdapter, so deleteMessage is that update.
 */
@Dao
public interface MessageDao {
    @Query("SELECT * FROM messages WHERE _id = :id")
    MessageEntity getMessage(int id);

    @Insert
    long insertMessage(MessageEntity message);

    @Update
    int deleteMessage(MessageEntity message);
}
