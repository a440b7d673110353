/*
 * Room generates these queries over the statuses table. The two observe methods return Flows that
 * emit again when the table changes, and the rest run once on the calling thread.
 * observeStatusInfos reads the same rows as ItemGroup objects inside one transaction.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;
import java.util.List;
import kotlinx.coroutines.flow.Flow;

/**
 * Responder statuses (table statuses).
 */
@Dao
public interface StatusesDao {
    @Query("SELECT * FROM statuses WHERE type = :type AND visible = 1")
    Flow<List<StatusEntity>> observeStatuses(int type);

    @Insert
    long insert(StatusEntity status);

    /**
     * Returns the count of rows removed, which is 0 when no row has that id.
     */
    @Query("DELETE FROM statuses WHERE _id = :statusId")
    int deleteById(int statusId);

    @Update
    int update(StatusEntity status);

    @Query("SELECT * FROM statuses WHERE _id = :statusId")
    StatusEntity getStatus(int statusId);

    @Query("SELECT * FROM statuses WHERE is_default = 1 LIMIT 1")
    StatusEntity getDefault();

    @Query("SELECT EXISTS(SELECT 1 FROM statuses WHERE name = :name)")
    boolean existsByName(String name);

    @Transaction
    @Query("SELECT * FROM statuses WHERE type = :type AND visible = 1")
    Flow<List<ItemGroup>> observeStatusInfos(int type);
}
