/*
 * Holds what heartbeat sending needs: a storage supplier built from the context and persistence
 * key, a set of pending tasks, a publisher, an executor and a context. sendHeartbeats submits a
 * HeartbeatCallable to the executor only when the set is non-empty and the context passes
 * SerializationUtils.isContextReady. Otherwise it creates an already-completed task.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatController implements HeartbeatSource, HeartbeatRegistrar {
    public final LazySupplier heartbeatProvider;
    public final Executor executor;
    public final Context context;
    public final Set pendingTasks;
    public final Supplier publisher;

    public HeartbeatController(final Context context, final String persistenceKey, Set pendingTasks,
                               Supplier publisher, Executor executor) {
        // The storage supplier is built from the same context and key, wrapped in a LazySupplier.
        LazySupplier provider = new LazySupplier(new StorageSupplier(0, context, persistenceKey));
        heartbeatProvider = provider;
        this.pendingTasks = pendingTasks;
        this.executor = executor;
        this.publisher = publisher;
        this.context = context;
    }

    public final void sendHeartbeats() {
        // An empty set means there is nothing to send, so no work is scheduled.
        if (this.pendingTasks.size() <= 0) {
            Tasks.forResult(null);
        } else if (!SerializationUtils.isContextReady(this.context)) {
            Tasks.forResult(null);
        } else {
            HeartbeatCallable callable = new HeartbeatCallable(this, 1);
            // The callable receives this controller, so it can reach the supplier and publisher.
            Tasks.call(this.executor, callable);
        }
    }

}
