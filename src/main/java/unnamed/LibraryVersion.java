/*
 * Fixed library version that converts to its dotted text and that compares and hashes by its
 * packed integer code.
 */
package unnamed;

/**
 * Represents the version of the library.
 */
public final class LibraryVersion implements Comparable {

    public static final LibraryVersion CURRENT = new LibraryVersion();

    public final int versionCode;

    public LibraryVersion() {
        // 2.2.20 packed as (major << 16) | (minor << 8) | patch
        versionCode = 131604;
    }

    @Override
    public final String toString() {
        return "2.2.20";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null or foreign o fails instanceof and yields false instead of throwing.
        LibraryVersion other =
                o instanceof LibraryVersion ? (LibraryVersion) o : null;
        if (other == null) {
            return false;
        }
        return versionCode == other.versionCode;
    }

    @Override
    public final int hashCode() {
        return versionCode;
    }

    @Override
    public final int compareTo(Object o) {
        LibraryVersion other = (LibraryVersion) o;
        // Returns the code difference, so a result below, equal to or above zero orders the two. A
        // non-LibraryVersion argument throws ClassCastException here, while equals returns false
        // for it.
        return versionCode - other.versionCode;
    }
}
