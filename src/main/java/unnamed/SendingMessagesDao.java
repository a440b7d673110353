/*
 * Reads and deletes reply records in sending_mms_v2 either as whole runs, keyed by the profile id
 * and run id pair, or as single rows keyed by _id. It can also turn a run's unfinished rows into
 * errors and insert new records. The grouped query fills ReportItem and the row query fills
 * DetailsLogRecord.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Query;
import java.util.List;

/**
 * The sent-reply reports (table sending_mms_v2): runs grouped by profile and run, and the rows of one
 * run.
 */
@Dao
public interface SendingMessagesDao {
    /**
     * Returns one row per profile_id and run_id pair. Each correlated subquery scans that pair
     * again for the first and last sending_time and for one count per send_type. For example, a
     * run with two send_type 1 rows and one send_type 18 row gives smsCount 2, callsCount 1 and 0
     * for every other count. _id, status_name and the sending_time used for ordering are not
     * aggregated, so SQLite takes them from one row of the group.
     */
    @Query("SELECT _id as id, profile_id as profileId, run_id as runId, status_name as profileName, (SELECT min(sending_time) FROM sending_mms_v2 WHERE profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as startSendingTime, (SELECT max(sending_time) FROM sending_mms_v2 WHERE profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as endSendingTime, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 18 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as callsCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 1 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as smsCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 3 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as whatsCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 4 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as whatsBusinessCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 5 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as facebookCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 6 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as googleVoiceCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 7 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as hangoutsCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 8 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as instagramCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 9 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as telegramCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 10 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as linkedInCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 11 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as viberCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 12 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as skypeCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 13 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as lineCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 14 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as kakaoTalkCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 15 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as signalCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 16 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as discordCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 17 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as msTeamsCount FROM sending_mms_v2 as tbl2 GROUP BY profile_id, run_id ORDER BY sending_time desc")
    List<ReportItem> getSendingMessages();

    /**
     * Removes every row of one run, the same pair the grouped query groups by.
     */
    @Query("DELETE FROM sending_mms_v2 WHERE profile_id = :profileId AND run_id = :runId")
    void deleteSendingMessages(int profileId, int runId);

    /**
     * All rows of one run, with no ordering given, so they come back in whatever order SQLite
     * returns them.
     */
    @Query("SELECT * FROM sending_mms_v2 WHERE profile_id = :profileId AND run_id = :runId")
    List<DetailsLogRecord> loadItems(int profileId, int runId);

    /**
     * Removes one record by its _id, the key detail rows are matched on.
     */
    @Query("DELETE FROM sending_mms_v2 WHERE _id = :id")
    void deleteMessage(int id);

    /** Rows of the run still inserted (1) or in process (5) become errors (3). */
    @Query("UPDATE sending_mms_v2 SET status = :errorStatus WHERE profile_id = :profileId AND run_id = :runId AND status IN (:openStatuses)")
    int setStatusOfOpen(int profileId, int runId, int errorStatus, List<Integer> openStatuses);

    /**
     * Removes all runs of one profile at once.
     */
    @Query("DELETE FROM sending_mms_v2 WHERE profile_id = :profileId")
    void deleteByProfile(int profileId);

    /**
     * Room returns the new row's id.
     */
    @androidx.room.Insert
    long insert(DetailsLogRecord record);
}
