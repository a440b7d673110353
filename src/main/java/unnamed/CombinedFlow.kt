/*
 * Implements Flow by switching on mode. Modes 0 and 1 wrap the collector in a ForwardingCollector
 * for an UpstreamFlow. Mode 2 runs block as a suspend lambda against a CheckedCollector. Any other
 * mode treats block as an array of flows and combines them in a child scope.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CombinedFlow(val block: Any, val mode: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> (block as UpstreamFlow).collect(ForwardingCollector(collector, 0))
            1 -> (block as UpstreamFlow).collect(ForwardingCollector(collector, 1))
            2 -> {
                // Runs the flow body with a collector bound to the caller's context
                val checkedCollector = CheckedCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (block as suspend (CheckedCollector) -> Any?).invoke(checkedCollector)
                } finally {
                    // Runs even when the body throws or is cancelled.
                    checkedCollector.releaseIntercepted()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val flows = block as Array<Flow<Any?>>
                val arrayFactory = FlowArrayFactory(flows)
                val transform = ArrayTransform(3, null)
                val body = CombineBody(flows, arrayFactory, transform, collector, null)
                // Combines all flows inside a child scope that is started undispatched
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scopeCoroutine = FlowScopeCoroutine(continuation, continuation.context)
                    // A direct result from startOrReturn lets collect finish without suspending.
                    // The suspension marker makes it wait until scopeCoroutine resumes
                    // continuation.
                    UndispatchedStarter.startOrReturn(scopeCoroutine, true, scopeCoroutine, body)
                }
            }
        }
    }
}
