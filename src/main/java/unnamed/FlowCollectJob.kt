/*
 * Two suspend blocks live here: one awaits a worker's future while a launched watcher shares an
 * atomic stop reason with it. The other passes data through each migration whose check accepts it
 * and records one clean-up entry per applied migration.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

// Stop reason value meaning that no stop was requested.
private const val STOP_REASON_NOT_STOPPED = -256

@Suppress("UNCHECKED_CAST")
internal fun runWorker(worker: s71, tracker: az1, spec: ss2): suspend CoroutineScope.() -> r71 = {
    val stopReason = AtomicInteger(STOP_REASON_NOT_STOPPED)
    val future = worker.b()
    val watcher = launch(block = fx(tracker, spec, stopReason, future, null, 0) as suspend CoroutineScope.() -> Unit)
    try {
        pa.a(future)
    } catch (cancellation: CancellationException) {
        val stopped = stopReason.get() != STOP_REASON_NOT_STOPPED
        // A cancellation becomes a dx only when the future itself was cancelled and a stop reason
        // other than the sentinel was set; otherwise the original exception propagates.
        if (future.isCancelled && stopped) {
            throw dx(stopReason.get())
        }
        throw cancellation
    } finally {
        // Runs on every exit path, so the watcher never outlives the await.
        watcher.cancel()
    }
}

// Applies every migration that asks for it in turn and records its clean-up step.
internal fun runMigrations(migrations: List<n62>, cleanUps: ArrayList<Any>): suspend (Any?) -> Any? = { startingData ->
    var data = startingData
    for (migration in migrations) {
        if (migration.a(data)) {
            cleanUps.add(n50(migration, null, 0))
            data = migration.b.a(s62(migration.e.value as SharedPreferences, migration.f), data)
        }
    }
    data
}
