/*
 * A File subclass with a mutable cachedLastModified field that starts at -1.
 */
package unnamed;

import java.io.File;

public final class CachedFile extends File {
   public long cachedLastModified = -1L;

   public CachedFile(File parent, String child) {
      super(parent, child);
   }
}
