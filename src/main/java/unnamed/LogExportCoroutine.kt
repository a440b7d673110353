/*
 * Runs one of two steps chosen by kind: kind 0 passes the held value to source.transform, and any
 * other kind casts it to a scope, clears it and collects source.upstream through
 * ExportCollectorLambda.
 */
package unnamed

import kotlin.jvm.internal.Ref

class LogExportCoroutine (
    private val kind: kotlin.Int,
    private val source: ExportHolder,
    private val scope: CoroutineContextHolder,
    private var value: kotlin.Any?,

) {
    public suspend fun execute() {
        when (kind) {
            0 -> source.transform(scope, value)
            else -> {
                val coroutineScope = value as CoroutineScope2
                val previous = Ref.ObjectRef<Any?>()
                value = null

                source.upstream.collect(ExportCollectorLambda(previous, coroutineScope, source, scope))
            }
        }
    }
}
