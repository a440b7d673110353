/*
 * Applies a transform to the held value while holding a lock, and writes and stores the result
 * only when it differs from the current value.
 */
package unnamed

class DataUpdater(val store: PendingState, val initializer: BooleanRef, val dataHolder: BillingHolder, val dataStore: ChainedTaskHelper) {

    suspend fun updateData(arg: FlowCollectJob): Any? {
        store.lock()
        try {
            // Once the initializer flag is set, this throws, and the finally block still releases
            // the lock.
            check(!initializer.value) {
                "InitializerApi.updateData should not be called after initialization is complete."
            }

            val data = arg.invoke(dataHolder.value)

            // The comparison uses equals, so an equal new object causes no write.
            if (data != dataHolder.value) {
                dataStore.write(data, false)
                dataHolder.value = data
            }
            return dataHolder.value
        } finally {
            store.unlock(null)
        }
    }
}
