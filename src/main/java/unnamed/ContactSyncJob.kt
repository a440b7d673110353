/*
 * Increments the helper's sync counter and stores it in the target, sends the item, and only when
 * notify is set dispatches an event carrying the item, its hash (0 if null) and that counter.
 */
package unnamed

class ContactSyncJob(
    private val target: ContactSyncTarget,
    private val helper: ContactSyncHelper,
    private val item: Any?,
    private val notify: Boolean,
) {

    suspend operator fun invoke(client: ContactSyncClient) {
        val resync = helper.syncCounter().increment()
        target.value = resync
        client.send(item)
        if (notify) {
            helper.eventSink.dispatch(ContactSyncEvent(item, item?.hashCode() ?: 0, target.value))
        }
    }
}
