/*
 * Extends LambdaChannelFlow so that, once the producer block returns, collection fails unless the
 * block closed its channel's send side; create rebuilds the same block with new settings.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.CoroutineContext

class CallbackFlowBuilder(
    val block: suspend (ProducerHandle) -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : LambdaChannelFlow(block, context, capacity, onBufferOverflow) {
    override suspend fun collectTo(scope: ProducerHandle) {
        // The block runs to completion first, so an open send side afterwards means it ended
        // without closing.
        super.collectTo(scope)
        // Check that awaitClose is called if needed
        if (!scope.channel.isSendClosed()) {
            error("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details.")
        }
    }

    /**
     * Copies keep the original block.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): BaseChannelFlow =
        CallbackFlowBuilder(block, context, capacity, onBufferOverflow)
}
