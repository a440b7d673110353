/*
 * A Room relation result: the profile's columns are embedded, and status is the StatusEntity whose
 * _id equals the profile's status_id, which Room loads in a second query.
 */
package unnamed;

import androidx.room.Embedded;
import androidx.room.Relation;

/**
 * A profile with the status it answers with.
 */
public final class ProfileWithStatus {
    @Embedded
    public final ProfilerEntity profile;
    @Relation(parentColumn = "status_id", entityColumn = "_id")
    public final StatusEntity status;

    public ProfileWithStatus(ProfilerEntity profile, StatusEntity status) {
        this.profile = profile;
        this.status = status;
    }
}
