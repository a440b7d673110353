/*
 * Declares the Room queries on the profilers table, plus counting and deleting a profile's rows in
 * sending_mms_v2, which are keyed by profile_id. The reads that return ProfileListItem or
 * ProfileWithStatus run under @Transaction because Room fills in their status in a second query.
 * observeProfiles returns a Flow that Room emits again when the queried tables change. Temporary
 * profiles are left out only by the queries that test is_temporary = 0. The flags active, working
 * and is_default are compared to 1, the same way ProfilerEntity reads them.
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
 * Profiles (table profilers) and the runs of their reports.
 */
@Dao
public interface ProfilesDao {
    /**
     * Sorted by _id, so the list keeps the order of the generated keys.
     */
    @Transaction
    @Query("SELECT * FROM profilers WHERE status_type = :statusType AND is_temporary = 0 ORDER BY _id")
    Flow<List<ProfileListItem>> observeProfiles(int statusType);

    @Query("SELECT * FROM profilers WHERE _id = :profileId")
    ProfilerEntity getProfile(int profileId);

    @Transaction
    @Query("SELECT * FROM profilers WHERE _id = :profileId")
    ProfileWithStatus getStatus(int profileId);

    @Transaction
    @Query("SELECT * FROM profilers WHERE _id = :profileId")
    ProfileListItem getSummary(int profileId);

    @Query("SELECT * FROM profilers WHERE status_type = :statusType AND is_temporary = 0")
    List<ProfilerEntity> loadProfiles(int statusType);

    /**
     * Counts profiles that are switched on but not running; count(*)!=0 turns the count into a
     * boolean, which is false on an empty table.
     */
    @Query("SELECT count(*)!=0 FROM profilers WHERE active = 1 AND working = 0")
    boolean hasProfiles();

    @Query("SELECT * FROM profilers WHERE status_id = :statusId AND (active = 1 OR is_default = 1)")
    List<ProfilerEntity> getActiveOrDefault(int statusId);

    @Query("SELECT count(*) FROM sending_mms_v2 WHERE profile_id = :profileId")
    int countRuns(int profileId);

    /**
     * Adds 1 to last_run_id in the database itself; returns the number of rows changed, 0 for an
     * unknown id.
     */
    @Query("UPDATE profilers SET last_run_id = last_run_id+1 WHERE _id = :profileId")
    int incrementRunId(long profileId);

    /**
     * Returns the new row id; a null id lets Room generate the key.
     */
    @Insert
    long insert(ProfilerEntity profile);

    @Update
    int update(ProfilerEntity profile);

    @Query("UPDATE profilers SET active = :active WHERE _id = :profileId")
    int updateActive(int profileId, int active);

    @Query("UPDATE profilers SET active = :active WHERE _id = :profileId")
    int updateActiveSync(int profileId, int active);

    /**
     * There is no WHERE clause, so every profile is turned off and stopped at once.
     */
    @Query("UPDATE profilers SET active = 0, working = 0")
    void clearAll();

    @Query("DELETE FROM sending_mms_v2 WHERE profile_id = :profileId")
    void deleteRuns(int profileId);

    /**
     * The boolean is written to working, and Room stores it as 1 or 0.
     */
    @Query("UPDATE profilers SET working = :working WHERE _id = :profileId")
    void setActiveFlag(int profileId, boolean working);

    /**
     * Unlike clearAll, this resets only default profiles.
     */
    @Query("UPDATE profilers SET active = 0, working = 0 WHERE is_default = 1")
    void resetAll();

    @Query("DELETE FROM profilers WHERE _id = :profileId")
    void deleteById(int profileId);

    @Query("DELETE FROM profilers WHERE status_id = :statusId")
    void deleteByStatusId(int statusId);

    @Query("SELECT count(*) FROM profilers WHERE active = 1")
    int countActive();

    @Query("SELECT count(*) FROM profilers")
    int countAll();

    /**
     * This is a substring match: the name "Car" also counts a profile that lists "Car Kit", and a
     * % or _ inside the name acts as a wildcard.
     */
    @Query("SELECT count(*) FROM profilers WHERE bluetooth_devices LIKE '%' || :deviceName || '%'")
    int countByDeviceName(String deviceName);

    /**
     * The pattern is used as given, so the caller supplies any % wildcards.
     */
    @Query("SELECT _id FROM profilers WHERE active = 1 AND bluetooth_devices LIKE :pattern LIMIT 1")
    int getActiveProfileIdByDeviceName(String pattern);

    @Query("SELECT * FROM profilers WHERE status_id = :statusId")
    List<ProfilerEntity> getProfilesByStatus(int statusId);

    @Query("SELECT * FROM profilers WHERE last_run_id = :runId")
    List<ProfilerEntity> getProfilesByRunId(long runId);

    /**
     * Room expands the list into one placeholder per id; an empty list deletes nothing.
     */
    @Query("DELETE FROM profilers WHERE _id in (:ids)")
    void deleteByIds(List<Integer> ids);

    @Query("SELECT count(*) FROM profilers WHERE status_type = :statusType AND working = 1")
    int countWorkingByStatusType(int statusType);

    @Query("SELECT _id FROM profilers WHERE is_default = 1")
    int getDefaultProfileId();

    @Query("SELECT * FROM profilers WHERE status_type = :statusType AND active = 1")
    List<ProfilerEntity> getActiveByStatusType(int statusType);

    /**
     * Takes a long, while the other queries take _id as an int.
     */
    @Query("SELECT * FROM profilers WHERE _id != :profileId")
    List<ProfilerEntity> getProfilesExcept(long profileId);
    /**
     * When several default profiles exist, LIMIT 1 picks one of them.
     */
    @Query("SELECT status_id FROM profilers WHERE is_default = 1 LIMIT 1")
    int getDefaultProfileStatusId();

    /**
     * Changes the status of every row with is_default = 1 and returns how many rows changed.
     */
    @Query("UPDATE profilers SET status_id = :statusId WHERE is_default = 1")
    int setDefaultProfileStatusId(int statusId);

    @Query("SELECT count(*)!=0 FROM profilers WHERE status_id = :statusId AND active = 1")
    boolean hasActiveProfile(int statusId);

    @Query("SELECT count(*)!=0 FROM profilers WHERE status_id = :statusId AND is_default = 1")
    boolean hasDefaultProfile(int statusId);
}
