package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

/**
 * The profile the responder works for now (table currentWorkingProfile, one row at most).
 */
@Dao
public interface WorkingProfileDao {
    @Query("SELECT * FROM currentWorkingProfile")
    CurrentWorkingProfile get();

    @Query("DELETE FROM currentWorkingProfile")
    int deleteAll();

    @Insert
    long insert(CurrentWorkingProfile profile);
}
