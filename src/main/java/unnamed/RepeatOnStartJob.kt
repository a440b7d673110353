package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

/**
 * Builds the block that runs [block] in [scope] while the [Lifecycle] is started and suspends
 * until the observer resumes it. The observer and the launched job are released when the
 * block ends, normally or with an exception.
 */
internal fun Lifecycle.repeatOnLifecycleJob(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
): suspend CoroutineScope.() -> Unit = {
    if (currentState != Lifecycle.State.DESTROYED) {
        var job: Job? = null
        var observer: LifecycleObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                val startEvent = Lifecycle.Event.ON_START
                val stopEvent = Lifecycle.Event.ON_STOP
                // The mutex makes a new run of block wait until the cancelled previous run has
                // finished, so two runs never overlap after a quick stop and start.
                val mutex = Mutex()
                val eventObserver = LifecycleEventObserver { _, event ->
                    if (event == startEvent) {
                        job = scope.launch {
                            mutex.withLock { block() }
                        }
                        return@LifecycleEventObserver
                    }
                    if (event == stopEvent) {
                        job?.cancel()
                        job = null
                    }
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Only ON_DESTROY ends the suspension, and the finally block below then
                        // releases the job and the observer.
                        cont.resume(Unit)
                    }
                }
                observer = eventObserver
                // addObserver replays events up to the current state, so a lifecycle that is
                // already started launches block at once.
                addObserver(eventObserver)
            }
        } finally {
            // Also runs when the outer coroutine is cancelled while suspended, so cleanup never
            // depends on ON_DESTROY arriving.
            job?.cancel()
            observer?.let { removeObserver(it) }
        }
    }
}
