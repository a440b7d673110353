package unnamed

import kotlinx.coroutines.delay

suspend fun blockListDeleteCoroutine(owner: BlockListRepository, items: ArrayList<BlockListData>) {
    val eventFlow = owner.events
    val ids = ArrayList<Int>()
    for (item in items) {
        // Items without a record id are skipped and never deleted.
        val blockListData = item.recordId?.toInt()
        if (blockListData != null) {
            ids.add(blockListData.toInt())
        }
    }
    // Eliminar de la base de datos
    val queries = owner.queries
    val string = StringBuilder()
    string.append("DELETE FROM block_lists WHERE _id in (")
    // Adds one placeholder per collected id, matching the ids passed to the query.
    QueryUtil.appendPlaceholders(ids.size, string)
    val sql = string.append(")").toString()
    DbExecutor.perform(queries.dao.database as AppDatabase, false, true, BlockListDeleteQuery(0, sql, ids))
    // Actualizar la lista en memoria y notificar
    ids.forEach { id ->
        // Eliminar la lista de memoria
        owner.blockLists.removeAll { it.recordId?.toInt() == id }
        // Enviar evento para actualizar visualización
        eventFlow.value = (BlockListEvent(null, id, ItemUpdateType.REMOVE_ITEM))
        // Pausa antes del siguiente elemento
        delay(150L)
    }
    // Sent once after all removals, even when no id was collected.
    eventFlow.value = (BlockListEvent(null, 0, ItemUpdateType.FINISH_DELETE))
}
