/*
 * Room data access for the block_lists table: it removes entries by row id, reads and counts one
 * status's entries, inserts one, and tests whether a number or a range is blocked for a status.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import java.util.List;

/**
 * Blocked numbers and number ranges of a status (table block_lists).
 */
@Dao
public interface BlockListDao {
    /**
     * Returns how many rows were deleted; ids not in the table are skipped.
     */
    @Query("DELETE FROM block_lists WHERE _id in (:ids)")
    int deleteBlockList(List<Integer> ids);

    @Query("SELECT * FROM block_lists WHERE status_id = :statusId")
    List<BlockListData> getBlockList(int statusId);

    @Query("SELECT count(*) FROM block_lists WHERE status_id = :statusId")
    int countBlockList(int statusId);

    /**
     * Returns the row id of the new entry.
     */
    @Insert
    long insertBlockList(BlockListData item);

    /**
     * BETWEEN includes both ends, and a row with either range end null can match only by its phone
     * value.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM block_lists WHERE status_id = :statusId AND (phone = :number"
            + " OR (start_range IS NOT NULL AND end_range IS NOT NULL AND :number BETWEEN start_range AND end_range)))")
    boolean isBlockedNumber(int statusId, String number);

    /** A range entry with these two ends (number = start, name = end). */
    @Query("SELECT EXISTS(SELECT 1 FROM block_lists WHERE status_id = :statusId AND start_range = :number AND end_range = :name)")
    boolean isBlockedEntry(int statusId, String number, String name);
}
