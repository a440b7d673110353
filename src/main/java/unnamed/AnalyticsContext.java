/*
 * Holds the process-wide analytics state: the application context, a listener list and a worker
 * executor built around this object. Work goes through submit, which runs a callable inline when
 * the caller is already a PriorityThread and otherwise hands it to the executor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.gtm.zzau;

import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class AnalyticsContext {
    public volatile zzau service;
    public final Context appContext;
    public final CopyOnWriteArrayList listeners;
    public final WorkerExecutor executor;
    public Thread.UncaughtExceptionHandler uncaughtHandler;
    public static volatile AnalyticsContext instance = null;

    /**
     * Only a PriorityThread passes; any other calling thread is reported through AppLogger.fail.
     */
    public static void assertWorkerThread() {
        if (Thread.currentThread() instanceof PriorityThread) {
            return;
        }
        AppLogger.fail("Call expected from worker thread");
    }

    public AnalyticsContext(Context context) {
        // The application context is stored rather than the given one, so an activity passed in is
        // not held by this object.
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.executor = new WorkerExecutor(this);
        this.listeners = new CopyOnWriteArrayList();
        new AnalyticsInitializer();
    }

    public final Future submit(Callable callable) {
        // On a worker thread the task runs synchronously, so the returned future is already
        // complete when it comes back.
        if (Thread.currentThread() instanceof PriorityThread) {
            FutureTask futureTask = new FutureTask(callable);
            futureTask.run();
            return futureTask;
        }
        return this.executor.submit(callable);
    }
}
