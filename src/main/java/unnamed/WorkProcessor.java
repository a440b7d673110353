/*
 * Tracks running work by id in two maps, one for foreground work and one for other enqueued work.
 * It also keeps a pending map, a cancelled-id set, execution listeners, a wake lock and one lock
 * object. Lookups and removals check the foreground map first. Removing the last foreground entry
 * sends a stop request to SystemForegroundService and releases the wake lock. interruptWorker
 * cancels a worker's job with a WorkerStoppedException that carries the stop reason.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkerStoppedException;
import androidx.work.impl.foreground.SystemForegroundService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class WorkProcessor {
    public final Context context;
    public final WorkDatabase database;
    public final TaskExecutor taskExecutor;
    public final ActivityRequestBinding clock;
    /**
     * Work id to WorkerWrapper for work that is not in the foreground.
     */
    public final HashMap enqueuedWork;
    /**
     * Work id to WorkerWrapper for foreground work; when removeWork empties it, the foreground
     * service is told to stop.
     */
    public final HashMap foregroundWork;
    public final HashMap pendingWork;
    public final HashSet cancelledIds;
    public final ArrayList listeners;
    /**
     * Released and set to null by removeWork once no foreground work is left; null when none is
     * held.
     */
    public PowerManager.WakeLock wakeLock;
    public final Object lock;

    static {
        Logger.tag("Processor");
    }

    public WorkProcessor(Context context, TaskExecutor workTaskExecutor, ActivityRequestBinding clock, WorkDatabase database) {
        this.context = context;
        this.taskExecutor = workTaskExecutor;
        this.clock = clock;
        this.database = database;
        this.enqueuedWork = new HashMap();
        this.foregroundWork = new HashMap();
        this.cancelledIds = new HashSet();
        this.listeners = new ArrayList();
        this.wakeLock = null;
        this.lock = new Object();
        this.pendingWork = new HashMap();
    }

    /**
     * Returns false and does nothing for null. Otherwise it cancels the wrapper's job with the
     * given reason and returns true.
     */
    public static boolean interruptWorker(WorkerWrapper wrapper, int reason) {
        if ((wrapper != null)) {
            wrapper.job.cancel(new WorkerStoppedException(reason));
            Logger.get().getClass();
            return true;
        }
        Logger.get().getClass();
        return false;
    }

    public final void addExecutionListener(ExecutionListener listener) {
        Object lock = this.lock;
        // Listeners are added only while holding the lock.
        synchronized (lock) {
            this.listeners.add(listener);
        }
    }

    /**
     * Removes the id from whichever running map holds it, and from pendingWork, and returns the
     * removed wrapper, or null when neither map held it.
     */
    public final WorkerWrapper removeWork(String id) {
        WorkerWrapper wrapper = (WorkerWrapper) this.foregroundWork.remove(id);
        boolean wasForeground = (wrapper != null);
        if (!wasForeground) {
            wrapper = (WorkerWrapper) this.enqueuedWork.remove(id);
        }
        pendingWork.remove(id);
        // Only a foreground removal can leave foregroundWork empty, so the stop check runs only
        // then. For example, removing one of two foreground ids keeps the service, while removing
        // the last one stops it.
        if (wasForeground) {
            Object lock = this.lock;
            synchronized (lock) {
                if (this.foregroundWork.isEmpty()) {
                    Context context = this.context;
                    Intent intent = new Intent(context, SystemForegroundService.class);
                    intent.setAction("ACTION_STOP_FOREGROUND");
                    // A failure to send the stop request is caught so that the wake lock is still
                    // released.
                    try {
                        this.context.startService(intent);
                    } catch (Throwable exception) {
                        Logger.get().getClass();
                    }
                    if (wakeLock != null) {
                        wakeLock.release();
                        wakeLock = null;
                    }
                }
            }
        }
        return wrapper;
    }

    /**
     * The foreground entry wins when the id is in both maps; null is returned when it is in
     * neither.
     */
    public final WorkerWrapper getWork(String workSpecId) {
        WorkerWrapper running = (WorkerWrapper)this.foregroundWork.get(workSpecId);
        if (running == null) {
            running = (WorkerWrapper)this.enqueuedWork.get(workSpecId);
        }
        return running;
    }
}
