package unnamed;

/**
 * The id of the profile the responder works for now; -1 when none works.
 */
public final class WorkingProfileRepository {
    public final WorkingProfileDao dao;

    public WorkingProfileRepository(WorkingProfileDao dao) {
        this.dao = dao;
    }

    public int getCurrentProfileId() {
        CurrentWorkingProfile profile = dao.get();
        return profile == null ? -1 : profile.currentProfileId;
    }

    public void setCurrentProfileId(int profileId) {
        Logger2.debug("WorkingProfileRepository", "setCurrentProfileId " + profileId);
        dao.deleteAll();
        dao.insert(new CurrentWorkingProfile(null, profileId));
    }
}
