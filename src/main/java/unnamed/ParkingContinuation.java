/*
 * Job that, when resumed, unparks the thread it was built with, unless resume runs on that same
 * thread, which is then not parked.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ParkingContinuation extends ResumableJob {
    public final Thread waitingThread;
    public final Dispatcher dispatcher;

    public ParkingContinuation(CoroutineContext callerContext, Thread waitingThread, Dispatcher dispatcher) {
        super(callerContext, true);
        this.waitingThread = waitingThread;
        this.dispatcher = dispatcher;
    }

    @Override
    public void resume(Object state) {
        if (!ObjectUtils.areEqual(Thread.currentThread(), this.waitingThread)) {
            LockSupport.unpark(this.waitingThread);
        }
    }
}
