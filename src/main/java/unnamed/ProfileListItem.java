package unnamed;

import androidx.room.Embedded;
import androidx.room.Ignore;
import androidx.room.Relation;

/**
 * A row of the profile list: the profile with its status group (status, message and lists).
 */
public final class ProfileListItem {
    @Embedded
    public final ProfilerEntity profile;
    @Relation(entity = StatusEntity.class, parentColumn = "status_id", entityColumn = "_id")
    public final ItemGroup group;

    public ProfileListItem(ProfilerEntity profile, ItemGroup group) {
        this.profile = profile;
        this.group = group;
    }

    /** Marked in the list's delete mode. */
    @Ignore
    public boolean markedDeleted;
    /** A row of paid functionality not bought: it cannot be deleted (nothing here unlocks it). */
    @Ignore
    public boolean isLocked;
}
