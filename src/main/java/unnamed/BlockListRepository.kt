/*
 * Runs block-list reads through DatabaseExecutor against the AppDatabase that the data source
 * owns, and casts each untyped result to the list, count or flag the caller expects.
 */
package unnamed

class BlockListRepository(val dataSource: FragmentCallbackDispatcher) {
    suspend fun getBlockList(id: Int): List<BlockListData?> {
        @Suppress("UNCHECKED_CAST")
        return (DatabaseExecutor.execute(dataSource.owner as AppDatabase, true, false, BlockListLoadQuery(id, 0)) as List<BlockListData?>).also {
            Logger2.debug("BlockListRepository", "getBlockList for statusId $id return list size ${it.size}")
        }
    }
    suspend fun getBlockListCount(data: BlockListData): Int {
        // Any numeric result is accepted and narrowed through Long to Int.
        return (DatabaseExecutor.execute(dataSource.owner as AppDatabase, false, true, IndexedTask(4, dataSource, data)) as Number).toLong().toInt()
    }
    suspend fun isBlockListDataExist(id: Int, data: BlockListData): Boolean {
        val phone = data.phone
        // Check by phone
        var phoneExists = false
        // A null or empty phone skips the phone query and counts as no match.
        if (!phone.isNullOrEmpty()) {
            phoneExists = DatabaseExecutor.execute(dataSource.owner as AppDatabase, true, false, PhoneBlockQuery(id, phone, 0)) as Boolean
        }
        val startRange = data.startRange
        val endRange = data.endRange
        // Check by range
        var rangeExists = false
        // The range query runs only when both ends are non-empty; if either end is missing, the
        // range check counts as false.
        if (!startRange.isNullOrEmpty() && !endRange.isNullOrEmpty()) {
            rangeExists = DatabaseExecutor.execute(dataSource.owner as AppDatabase, true, false, RangeBlockQuery(id, startRange, endRange)) as Boolean
        }
        // Either match is enough, but both queries still run when their inputs are present, even
        // after the phone has already matched.
        val exists = phoneExists || rangeExists
        Logger2.info("BlockListRepository", "isBlockListDataExist $exists for data $data")
        return exists
    }
}
