package com.zalneren.callsautoresponder.db.repository

import k6.BlockListDao
import l6.BlockListItem
import w6.Logger

class BlockListRepository(private val blockListDao: BlockListDao) {

    suspend fun deleteBlockList (numbers: ArrayList<Int>) = blockListDao.deleteBlockList (numbers)

    suspend fun getBlockList (statusId: Int): List<BlockListItem> {
        val list: List<BlockListItem> = blockListDao.getBlockList (statusId)
        Logger.debug(TAG, "getBlockList for statusId $statusId return list size ${list.size}")
        return list
    }

    fun countBlockList (statusId: Int): Int = blockListDao.countBlockList (statusId)

    /**
     * The DAO's Long row id is narrowed to Int, so ids above Int.MAX_VALUE would wrap.
     */
    suspend fun insertDataToBlockList (number: BlockListItem): Int = blockListDao.insertBlockList(number).toInt()

    suspend fun isBlockedNumber (statusId: Int, number: String) = blockListDao.isBlockedNumber(statusId, number)

    /**
     * Matches on number and name together, unlike isBlockedNumber.
     */
    suspend fun isBlockedEntry(statusId: Int, number: String, name: String): Boolean = blockListDao.isBlockedEntry(statusId, number, name)

    companion object {
        private const val TAG = "BlockListRepository"
    }
}
