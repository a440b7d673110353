package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

/**
 * Reply texts (table messages): the insert, and the UPDATE of EntityUpdateAdapter.
 */
@Dao
public interface MessageDao {
    @Query("SELECT * FROM messages WHERE _id = :id")
    MessageEntity getMessage(int id);

    @Insert
    long insertMessage(MessageEntity message);

    @Update
    int updateMessage(MessageEntity message);
}
