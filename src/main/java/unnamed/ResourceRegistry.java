/*
 * Holds a SlotLock, an insertion-ordered map of entries, an insertion-ordered key set and a
 * volatile closed flag. closeQuietly closes one resource: it ignores null and logs, rather than
 * rethrows, any exception from closing.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceRegistry {

    public final SlotLock lock;

    public final LinkedHashMap entries;

    public final LinkedHashSet keys;

    public volatile boolean closed;

    public ResourceRegistry() {
        this.lock = new SlotLock(9);
        this.entries = new LinkedHashMap();
        this.keys = new LinkedHashSet();
    }

    public static void closeQuietly(AutoCloseable resource) {
        if (resource != null) {
            try {
                HashUtils.close(resource);
            } catch (Exception error) {
                ExceptionLogger.log(error);
            }
        }
    }
}
