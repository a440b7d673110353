/*
 * Base for background workers. It holds the application context and WorkManager parameters it is
 * given, a stop-reason value that starts at -256 and a used flag. Subclasses supply startWork and
 * getForegroundInfo, each returning a PendingResult.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseWorker {
    public final Context appContext;
    public final WorkerParameters workerParams;
    public final AtomicInteger stopReason = new AtomicInteger(-256);
    public boolean used;

    public BaseWorker(Context context, WorkerParameters workerParameters) {
        this.appContext = context;
        this.workerParams = workerParameters;
    }

    public abstract PendingResult startWork();

    public abstract PendingResult getForegroundInfo();
}
