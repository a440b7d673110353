/*
 * Starts its own thread on construction. The thread waits up to timeoutMs on a one-count latch. If
 * the latch is not counted down in time, or the wait is interrupted, it releases the owner when
 * the owner is still reachable and sets notified. The owner is held weakly, so it can be collected
 * while the thread waits.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class PlaybackTimeoutThread extends Thread {
    public final WeakReference ownerRef;
    public final long timeoutMs;
    public final CountDownLatch latch;
    public boolean notified;

    public PlaybackTimeoutThread(ReleasableClient owner, long timeoutMs) {
        ownerRef = new WeakReference(owner);

        this.timeoutMs = timeoutMs;
        this.latch = new CountDownLatch(1);
        this.notified = false;
        // start comes last, after every field is set, so run never sees them unset.
        this.start();
    }

    @Override
    public final void run() {
        try {
            boolean countedDown = latch.await(timeoutMs, TimeUnit.MILLISECONDS);
            if (!countedDown) {
                ReleasableClient owner = (ReleasableClient) ownerRef.get();
                if (owner != null) {
                    owner.release();
                    notified = true;
                }
            }
        } catch (InterruptedException e) {
            ReleasableClient owner = (ReleasableClient) ownerRef.get();
            if (owner != null) {
                owner.release();
                notified = true;
            }
        }
    }
}
