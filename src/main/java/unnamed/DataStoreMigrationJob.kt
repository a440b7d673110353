package unnamed

import androidx.datastore.core.CorruptionException
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Reads the stored data and its version; if the stored data is corrupt, [newData] is written
 * instead and the version of that write is kept.
 */
internal fun readOrRewrite(store: k60, newData: Ref.ObjectRef<Any?>, version: Ref.IntRef): suspend () -> Unit = {
    try {
        newData.element = store.j()
        version.element = store.h().b()
    } catch (ignored: CorruptionException) {
        // On corruption, newData keeps the value it held before, and the version returned by that
        // write is kept.
        version.element = store.k(newData.element, true)
    }
}

/**
 * Applies [transform] to the current data in [callerContext] and writes the result when it
 * differs from the current data.
 */
internal fun transformAndWrite(
    store: k60,
    callerContext: CoroutineContext,
    transform: suspend (Any?) -> Any?
): suspend () -> Any? = {
    val curData = k60.g(store, true)
    val newData = withContext(callerContext) { transform(curData.b) }
    check((curData.b?.hashCode() ?: 0) == curData.c) {
        "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
    }
    if (curData.b != newData) {
        store.k(newData, true)
    }
    newData
}
