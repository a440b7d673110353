/*
 * Keeps one row per answered contact and message, looks up recent answers inside a time window,
 * checks whether a contact has any row at all, and updates a row's TTS text or its answered flag
 * by _id.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import java.util.List;

/**
 * The cache of answered contacts (table sent_cache_data) behind SentCacheRepository.
 */
@Dao
public interface SentCacheDataSource {
    /** Rows of this contact and message type answered within the last minTimeDiffPerUser ms. */
    @Query("SELECT * FROM sent_cache_data WHERE (phone_number = :phoneNumber OR contact_name = :contactName)"
            + " AND message_type = :messageType AND is_group = :isGroup AND group_name IS :groupName"
            + " AND respond_time > :nowTime - :minTimeDiffPerUser")
    List<SentCacheData> getExisting(String phoneNumber, String contactName, String messageType, boolean isGroup,
                                    String groupName, long nowTime, long minTimeDiffPerUser);

    /**
     * Returns the new row's id.
     */
    @Insert
    long insert(SentCacheData data);

    /**
     * Replaces incoming_message with the TTS text and sets the done flag in the same statement. It
     * returns how many rows changed, 0 when the id is absent.
     */
    @Query("UPDATE sent_cache_data SET incoming_message = :ttsMessages, is_tts_done = 1 WHERE _id = :id")
    int updateTts(String ttsMessages, int id);

    /**
     * Same as doesContactExist, except that row excludeId is skipped, so a row does not find
     * itself.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM sent_cache_data WHERE (phone_number = :phoneNumber OR contact_name = :contactName)"
            + " AND _id != :excludeId LIMIT 1)")
    boolean doesContactExistExcept(String phoneNumber, String contactName, int excludeId);

    /**
     * Matches by phone number or by name across every message type and group.
     */
    @Query("\n            SELECT EXISTS(\n                SELECT 1 FROM sent_cache_data \n                WHERE phone_number = :phoneNumber OR contact_name = :contactName\n                LIMIT 1\n            )\n            ")
    boolean doesContactExist(String phoneNumber, String contactName);

    /**
     * Empties the cache and returns the number of rows removed.
     */
    @Query("DELETE FROM sent_cache_data")
    int deleteAll();

    @Query("UPDATE sent_cache_data SET is_answered = :isAnswered WHERE _id = :id")
    int updateIsAnswered(int id, boolean isAnswered);
}
