/*
 * Caps how many tasks run at once on a wrapped dispatcher. Each submitted runnable joins a shared
 * queue. A submission that wins one of the parallelism worker slots pulls the next task and hands
 * it, wrapped in DispatchTask, to the wrapped dispatcher. The slot count is an atomic field, and
 * the checks that must agree with the queue happen under lock. Delays go to the wrapped dispatcher
 * when it implements p80, and to b70.a otherwise.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedParallelDispatcher extends d00 implements p80 {
    public final p80 delay;
    public final d00 dispatcher;
    public final int parallelism;
    public final Object lock;
    public final r81 queue;
    /**
     * Field updater over runningWorkers$volatile, so the count needs no separate atomic object.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedParallelDispatcher.class, "runningWorkers$volatile");
    private volatile int runningWorkers$volatile;

    public LimitedParallelDispatcher(d00 dispatcher, int parallelism) {

        p80 del = dispatcher instanceof p80 ? (p80) dispatcher : (p80) null;

        p80 nodel = b70.a;
        this.delay = del == null ? nodel : del;

        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.queue = new r81();
        this.lock = new Object();
    }

    @Override
    public final void d(long timeMillis, jp continuation) {
        delay.d(timeMillis, continuation);
    }

    @Override
    public final xa0 a(long timeMillis, ef2 block, b00 coroutineContext) {
        return delay.a(timeMillis, block, coroutineContext);
    }

    @Override
    public final void h(b00 coroutineContext, Runnable runnable) {
        queue.a(runnable);
        // This unlocked read skips the lock when all slots already look taken; tryAcquireWorker
        // checks again under lock. If nextTask returns null, it has already released the slot just
        // taken, so there is nothing to undo.
        if (runningWorkersUpdater.get(this) < parallelism && tryAcquireWorker()) {
            Runnable nextTask = nextTask();
            if (nextTask != null) {
                try {
                    DispatchTask dispatchTask = new DispatchTask(this, nextTask, 9, false);
                    d00 target = dispatcher;
                    qa0.b(target, this, dispatchTask);
                    return;
                } catch (Throwable error) {
                    // Dispatch failed, so the slot taken for this task is given back before the
                    // error propagates.
                    runningWorkersUpdater.decrementAndGet(this);
                    throw error;
                }
            }
        }
    }

    @Override
    public final void i(b00 coroutineContext, Runnable runnable) {
        queue.a(runnable);
        if (runningWorkersUpdater.get(this) < parallelism && tryAcquireWorker()) {
            Runnable nextTask = nextTask();
            if (nextTask != null) {
                try {
                    DispatchTask dispatchTask = new DispatchTask(this, nextTask, 9, false);
                    d00 interceptor = this.dispatcher;
                    interceptor.i(this, dispatchTask);
                } catch (Throwable error) {
                    runningWorkersUpdater.decrementAndGet(this);
                    throw error;
                }
            }
        }
    }

    // Takes the next queued task, giving up the worker slot once the queue is empty
    public final Runnable nextTask() {
        Runnable polled;
        while (true) {
            r81 taskQueue = queue;
            polled = (Runnable) taskQueue.d();
            if (polled != null) {
                break;
            }
            AtomicIntegerFieldUpdater updater = runningWorkersUpdater;
            // The slot is released and the queue checked together under lock. If a runnable was
            // added after the failed poll, its submitter may have seen all slots taken, so the
            // slot is retaken here and polling resumes.
            synchronized (lock) {
                updater.decrementAndGet(this);
                if (queue.c() == 0) {
                    return (Runnable) null;
                }
                updater.incrementAndGet(this);
            }
        }
        return polled;
    }

    public final boolean tryAcquireWorker() {
        // The check and the increment share the lock with nextTask's release, so the count never
        // passes parallelism.
        synchronized (lock) {
            AtomicIntegerFieldUpdater updater = runningWorkersUpdater;
            if (updater.get(this) >= parallelism) {
                return false;
            }
            updater.incrementAndGet(this);
            return true;
        }
    }

    @Override
    public final String toString() {
        return dispatcher + ".limitedParallelism(" + parallelism + ")";
    }
}
