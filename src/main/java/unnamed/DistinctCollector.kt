/*
 * Wraps a downstream collector in one of two modes chosen by the constructor. The three-argument
 * form drops values equal to the last one forwarded. The two-argument form forwards everything and
 * stores any exception thrown downstream in the shared holder before rethrowing it.
 */
package unnamed

class DistinctCollector : CoroutineContextHolder {
    private val delegate: CoroutineContextHolder
    private val lastValue: BillingHolder
    private val mode: Int

    constructor(flow: DistinctFlow, lastValue: BillingHolder, delegate: CoroutineContextHolder) {
        mode = 0
        this.lastValue = lastValue
        this.delegate = delegate
    }

    constructor(delegate: CoroutineContextHolder, lastValue: BillingHolder) {
        mode = 1
        this.delegate = delegate
        this.lastValue = lastValue
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val previous = this.lastValue.value
                // The identity check on the sentinel lets the first value through, and after that
                // equals decides, so 1, 1, 2 forwards 1 and 2.
                if (previous === UninitializedSentinel.instance || previous != value) {
                    this.lastValue.value = value
                    delegate.emit(value)
                }
            }
            else -> {
                try {
                    delegate.emit(value)
                } catch (e: Throwable) {
                    this.lastValue.value = e
                    throw e
                }
            }
        }
    }
}
