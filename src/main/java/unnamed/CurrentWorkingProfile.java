/*
 * Room entity row naming which profile the responder currently works for, stored as
 * current_profile_id.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The profile the responder currently works for (table currentWorkingProfile).
 */
@Entity(tableName = "currentWorkingProfile")
public final class CurrentWorkingProfile {
    /**
     * Boxed so that a null id lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Integer id;
    @ColumnInfo(name = "current_profile_id")
    public int currentProfileId;

    public CurrentWorkingProfile(Integer id, int currentProfileId) {
        this.id = id;
        this.currentProfileId = currentProfileId;
    }
}
