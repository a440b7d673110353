package unnamed

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * Values are stored with the NULL sentinel in place of null, so the atomic never holds null. All
 * writes go through updateState under the lock on this.
 */
@Suppress("UNCHECKED_CAST")
internal class StateFlowImpl<T>(
    initialState: Any // T | NULL
) : AbstractSharedFlow<StateFlowSlot>(), Flow<T>, FusibleFlow<T>, MutableStateFlow<T>, FlowCollector<T> {

    private val _state = atomic(initialState) // T | NULL

    override val value: T
        get() {
            val state = _state.value
            // Maps the NULL sentinel back to null for callers.
            return (if (state === NULL) null else state) as T
        }

    fun setValue(value: T) {
        // A null expectedState makes the update unconditional, and a null value is stored as NULL.
        updateState(null, value ?: NULL)
    }

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val slot = allocateSlot()
        try {
            val collectorJob = coroutineContext[Job]
            // Stored states are never null, so a null here means nothing has been emitted yet and
            // the first value is always emitted.
            var oldState: Any? = null // Previous emitted T!! | NULL
            while (true) {
                // Here the coroutine could have waited for a while to be dispatched,
                // so we use the most recent state here to ensure the best possible conflation of stale values
                val newState = _state.value
                // always check for cancellation
                if (collectorJob != null && !collectorJob.isActive) throw collectorJob.getCancellationException()
                // Conflate value emissions using equality
                if (oldState == null || oldState != newState) {
                    collector.emit((if (newState === NULL) null else newState) as T)
                    oldState = newState
                }
                // Note: if the wait below is cancelled, then it bails out of this loop and calls freeSlot
                if (slot.state.getAndSet(NONE)!! !== PENDING) { // try fast-path without suspending first
                    // only suspend for new values when needed
                    suspendCancellableCoroutine<Unit> { cont ->
                        while (!slot.state.compareAndSet(NONE, cont)) {
                            // The compare-and-set fails only when an updater changed the slot,
                            // normally to PENDING. A new value is then waiting, so resume at once
                            // instead of staying suspended.
                            if (slot.state.get() !== NONE) {
                                cont.resume(Unit)
                                break
                            }
                        }
                    }
                }
            }
        } finally {
            // The loop never returns normally, so this runs only on cancellation or when emit
            // throws.
            freeSlot(slot)
        }
    }

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        // these capacity and overflow settings leave a state flow unchanged
        if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST ||
            (capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND
        ) {
            return this
        }
        return ChannelFlowOperatorImpl(this, context, capacity, onBufferOverflow)
    }

    override suspend fun emit(value: T) {
        setValue(value)
    }

    /**
     * Returns false only when expectedState is non-null and unequal to the current state. While
     * updates are being delivered, sequence is odd. For example, 0 becomes 1 while delivering; a
     * concurrent update makes it 3; the delivering thread sees 3, not 1, loops once more, then
     * sets it to 4.
     */
    fun updateState(expectedState: Any?, newState: Any): Boolean {
        var curSequence: Int
        var curSlots: Array<StateFlowSlot?>? // benign race
        synchronized(this) {
            val oldState = _state.value
            // Both checks use equals, not identity.
            if (expectedState != null && oldState != expectedState) return false // CAS support
            if (oldState == newState) return true // Don't do anything if value is not changing, but CAS -> true
            _state.value = newState
            curSequence = sequence // read current sequence, odd while an update is being fired
            if (curSequence and 1 == 0) { // sequence is even, no update in progress
                sequence = ++curSequence // make it odd
            } else { // otherwise, someone else did it for us, just bump by two and return
                sequence = curSequence + 2
                return true
            }
            curSlots = slots // read current reference to collectors under lock
        }
        /*
           Fire value updates outside of the lock to avoid deadlocks with unconfined coroutines.
           Loop until we're done firing all the changes. This is a sort of simple flat combining that
           ensures sequential firing of concurrent updates and avoids the storm of collector resumes
           when updates happen concurrently from many threads.
        */
        while (true) {
            // Benign race on element read from array
            curSlots?.forEach { slot ->
                if (slot != null) {
                    // mark the slot pending, or wake the collector suspended on it
                    val slotState = slot.state
                    // Slot transitions: null means a free slot and is skipped, PENDING is left
                    // alone, NONE becomes PENDING, and a parked continuation becomes NONE and is
                    // resumed. A lost compare-and-set rereads and retries.
                    while (true) {
                        val state = slotState.get() ?: break
                        if (state === PENDING) break
                        if (state === NONE) {
                            if (slotState.compareAndSet(state, PENDING)) break
                        } else if (slotState.compareAndSet(state, NONE)) {
                            (state as CancellableContinuation<Unit>).resume(Unit)
                            break
                        }
                    }
                }
            }
            // check if the value was updated again while we were updating the old one
            synchronized(this) {
                if (sequence == curSequence) { // nothing changed, we are done
                    sequence = curSequence + 1 // make sequence even again
                    return true // done, updated
                }
                // reread everything for the next loop under the lock
                curSequence = sequence
                curSlots = slots
            }
        }
    }

    /**
     * Read and written only under the lock on this.
     */
    var sequence = 0
    override fun createSlot() = StateFlowSlot()
    override fun f(): Array<StateFlowSlot?> = arrayOfNulls(2)
}
