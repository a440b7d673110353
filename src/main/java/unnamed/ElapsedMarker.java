/*
 * Records a name and the elapsed-realtime clock reading at construction; this clock keeps counting
 * during deep sleep.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedMarker {
    public final String name;
    public final long startTime;

    public ElapsedMarker(LogTarget logTarget, String name) {
        this.name = name;
        ((SystemTimeSource) logTarget.getTimeSource()).getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
