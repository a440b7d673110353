/*
 * A thread whose behaviour depends on the constructor used. The name-only constructor sets kind 0,
 * which loops taking WorkerPool entries from TaskQueue.awaitNext under WorkerPool.lock and
 * triggers each one after the lock is released. The ThreadGroup constructor sets kind 1, which
 * drops to the lowest priority and waits until it is interrupted.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.locks.ReentrantLock;

public final class WorkerThread extends Thread {
    public final int kind;

    public WorkerThread(String str) {
        super(str);
        this.kind = 0;
    }

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                while (true) {
                    try {
                        while (true) {
                            ReentrantLock reentrantLock = WorkerPool.lock;
                            reentrantLock.lock();
                            WorkerPool workerPool;
                            try {
                                // Waiting and the head check both happen while the lock is held.
                                // When the returned pool is WorkerPool.head, the thread clears
                                // head and exits, and the finally block still releases the lock.
                                workerPool = TaskQueue.awaitNext();
                                if (workerPool == WorkerPool.head) {
                                    WorkerPool.head = null;
                                    return;
                                }
                            } finally {
                                reentrantLock.unlock();
                            }
                            // trigger runs outside the lock, and a null result simply loops again.
                            // An InterruptedException from the wait is caught by the outer loop,
                            // which restarts it, so interruption does not end this kind.
                            if (workerPool != null) {
                                workerPool.trigger();
                            }
                        }
                    } catch (InterruptedException unused) {
                    }
                }
            default:
                // Parks the thread at the lowest priority until it is interrupted.
                Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException unused2) {
                    }
                }
                // Once interrupted, this kind leaves the wait loop and the thread ends.
                return;
        }
    }

    public WorkerThread(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
        this.kind = 1;
    }
}
