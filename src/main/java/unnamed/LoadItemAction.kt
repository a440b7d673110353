/*
 * Adds a block-list entry only if no matching one is already stored. Both keys are formatted
 * first, and a Room query checks whether the entry exists. On a miss the entry is inserted, gets
 * its generated id, is appended to the repository's in-memory list, and an ADD_ITEM event is
 * published.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class LoadItemAction(
    private val repository: BlockListRepository,
    private val primaryKey: String,
    private val secondaryKey: String,
    private val kind: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val dao = repository.dao
        val application = repository.application
        // Both keys go through the same formatter, so the existence check and the stored row use
        // identical values.
        val item = ValueFormatter.format(2, application, primaryKey)
        val type = ValueFormatter.format(2, application, secondaryKey)

        // query if exist
        if (RoomQueries.performSuspending(
                dao.db.database as Database,
                true,
                false,
                DoesContactExistCallable(kind, item, type)
            ) as Boolean
        ) return
        // else
        val data = BlockData(null, kind, null, item, type)
        // insert db & set statusId
        val statusId = (dao.insert(data) as Number).toInt()
        // The row id returned by insert becomes statusId, so the list entry and the event carry
        // the same id as the database row.
        data.statusId = statusId
        // add to repository
        repository.blockList.add(data)
        // This is published after the list add, so observers reacting to the event already find
        // the item in blockList.
        repository.eventBus.setValue(
            BlockListEvent(
                data,
                statusId,
                BlockListEventType.ADD_ITEM
            )
        )
    }
}
