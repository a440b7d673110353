/*
 * Room implements these queries over activeProfilesNextTimes. deleteByProfileId removes every
 * stored time of one profile, while deleteAll followed by insert lets the stored set be rebuilt.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

/**
 * The next on/off times of active profiles (table activeProfilesNextTimes) behind TaskScheduler.
 */
@Dao
public interface TaskHost {
    @Insert
    long insert(ActiveProfilesNextTimeData data);

    @Query("DELETE FROM activeProfilesNextTimes WHERE current_profile_id = :profileId")
    void deleteByProfileId(long profileId);

    @Query("SELECT * FROM activeProfilesNextTimes")
    java.util.List<ActiveProfilesNextTimeData> getAll();

    @Query("DELETE FROM activeProfilesNextTimes")
    void deleteAll();
}
