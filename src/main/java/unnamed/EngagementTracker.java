/*
 * Measures the time between screen resumes and engagement recordings, keeping two elapsedRealtime
 * marks that both start at construction. recordEngagement turns the gap into an "_et" millisecond
 * value and may send it as an "_e" event. It then moves the resume mark forward and restarts the
 * o43 tracker made in the constructor.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class EngagementTracker {
    public final t43 owner;
    public final o43 tracker;
    public long lastEngagementTime;
    public long lastResumeTime;

    public EngagementTracker(t43 owner) {
        this.owner = owner;

        t13 service = (t13) owner.a;
        tracker = new o43(this, service, 0);
        service.s.getClass();
        long time = SystemClock.elapsedRealtime();
        lastResumeTime = time;
        lastEngagementTime = time;
    }

    public final boolean recordEngagement(boolean time, boolean isPlay, long elapsed) {
        t43 owner = this.owner;
        owner.k();
        owner.l();

        t13 service = (t13) owner.a;
        z03 logger = service.f;
        if (service.b()) {
            j13 engagement = service.e;
            t13.k(engagement);
            i13 lastEngPref = engagement.x;
            service.s.getClass();
            lastEngPref.b(System.currentTimeMillis());
        }

        // This is the gap since the last resume. With time false, any gap under 1000 ms is
        // rejected before either mark changes: a resume at 5000 and elapsed 5600 give 600 and
        // return false.
        long elapsed2 = elapsed - lastResumeTime;
        if (!time && elapsed2 < 1000) {
            t13.m(logger);
            logger.v.b("Screen exposed for less than 1000 ms. Event not sent. time", elapsed2);
            return false;
        }
        // When isPlay is false, the reported span runs from the last engagement instead: 7000
        // minus 2000 gives an _et of 5000. The "_e" event is dispatched only in this case.
        if (!isPlay) {
            elapsed2 = elapsed - lastEngagementTime;
            lastEngagementTime = elapsed;
        }

        t13.m(logger);
        logger.v.b("Recording user engagement, ms", elapsed2);

        Bundle bundle = new Bundle();
        bundle.putLong("_et", elapsed2);

        boolean isPrimaryProcess = !service.d.y();

        s33 factory = service.t;
        t13.l(factory);

        o53.c0(factory.q(isPrimaryProcess), bundle, true);

        if (!isPlay) {
            g33 dispatcher = service.u;
            t13.l(dispatcher);
            dispatcher.r("auto", "_e", bundle);
        }

        // The resume mark moves only on success, so a rejected short exposure keeps adding to the
        // next measured gap.
        this.lastResumeTime = elapsed;

        iy2 tracker = this.tracker;
        tracker.c();
        tracker.b((Long) h03.q0.a(null));
        return true;
    }
}
