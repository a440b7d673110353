package unnamed;

import androidx.room.Embedded;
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
}
