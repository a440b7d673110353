/*
 * Wraps BlockListDao for block-list entries scoped by a status id. Most calls move the DAO work
 * onto Dispatchers.IO, so callers can suspend from the main thread. Some methods also adapt
 * results, such as logging the list size or narrowing the inserted row id.
 */
package com.zalneren.callsautoresponder.db.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BlockListDao
import unnamed.BlockListData as BlockListItem
import unnamed.Logger2 as Logger

class BlockListRepository(private val blockListDao: BlockListDao) {

    suspend fun deleteBlockList (numbers: ArrayList<Int>) = withContext(Dispatchers.IO) { blockListDao.deleteBlockList (numbers) }

    suspend fun getBlockList (statusId: Int): List<BlockListItem> {
        val list: List<BlockListItem> = withContext(Dispatchers.IO) { blockListDao.getBlockList (statusId) }
        Logger.debug(TAG, "getBlockList for statusId $statusId return list size ${list.size}")
        return list
    }

    /**
     * This is not suspend and does not switch dispatchers, so the DAO query runs on whatever
     * thread calls it.
     */
    fun countBlockList (statusId: Int): Int = blockListDao.countBlockList (statusId)

    /**
     * The DAO returns the new row id as a Long, and toInt narrows it. An id above Int.MAX_VALUE
     * would wrap.
     */
    suspend fun insertDataToBlockList (number: BlockListItem): Int = withContext(Dispatchers.IO) { blockListDao.insertBlockList(number).toInt() }

    suspend fun isBlockedNumber (statusId: Int, number: String) = withContext(Dispatchers.IO) { blockListDao.isBlockedNumber(statusId, number) }

    /**
     * A range entry with these two ends (number is the start, name the end), unlike isBlockedNumber.
     */
    suspend fun isBlockedEntry(statusId: Int, number: String?, name: String?): Boolean = withContext(Dispatchers.IO) { blockListDao.isBlockedEntry(statusId, number, name) }

    companion object {
        private const val TAG = "BlockListRepository"
    }
}
