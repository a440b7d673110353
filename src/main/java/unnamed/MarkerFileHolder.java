/*
 * Holds a context and a state object whose marker is guarded by that object's own lock. Setting a
 * new marker records it in the state and may first create an empty file in the state's file store.
 * The file is named from the marker and the suffix.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class MarkerFileHolder {
    public final LazyViewModel context;
    public final ProfileDao state;

    public MarkerFileHolder(LazyViewModel context, FileStore directory) {
        this.context = context;
        ProfileDao profileDao = new ProfileDao();
        profileDao.marker = null;
        profileDao.suffix = null;
        profileDao.directory = directory;
        this.state = profileDao;
    }

    /**
     * The comparison and the write both run under the state's lock, so concurrent callers see one
     * consistent marker. An equal marker, including null replacing null, returns before the file
     * store is touched.
     */
    public final void setMarker(String marker) {
        ProfileDao profileDao = this.state;
        synchronized (profileDao) {
            if (Objects.equals((String) profileDao.marker, marker)) {
                return;
            }
            FileStore fileStore = (FileStore) profileDao.directory;
            String suffix = (String) profileDao.suffix;
            // No file is created while the new marker or the stored suffix is null, but the marker
            // is still recorded below.
            if (marker != null && suffix != null) {
                try {
                    // An IOException from file creation is swallowed, so the marker is recorded
                    // even when the file could not be made.
                    fileStore.getFile(marker, "aqs.".concat(suffix)).createNewFile();
                } catch (IOException ignored) {
                }
            }
            profileDao.marker = marker;
        }
    }
}
