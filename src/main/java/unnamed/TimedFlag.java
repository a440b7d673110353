/*
 * An immutable holder pairing a named boolean flag with a long timestamp; the constructor takes
 * the timestamp first.
 */
package unnamed;

public final class TimedFlag {
    public final String name;
    public final boolean enabled;
    public final long timestamp;

    public TimedFlag(long timestamp, String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
