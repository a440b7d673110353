package com.zalneren.callsautoresponder.db.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DetailsLogRecord
import unnamed.ReportItem
import unnamed.SendingMessagesDao

/**
 * The sent-reply reports (sending_mms_v2): the runs of each profile and the rows of one run.
 */
class SendingMessagesRepository(private val sendingMessagesDao: SendingMessagesDao) {

    suspend fun getSendingMessages(): List<ReportItem> =
        withContext(Dispatchers.IO) { sendingMessagesDao.getSendingMessages() }

    suspend fun deleteSendingMessages(profileId: Int, runId: Int) =
        withContext(Dispatchers.IO) { sendingMessagesDao.deleteSendingMessages(profileId, runId) }

    suspend fun loadItems(profileId: Int, runId: Int): List<DetailsLogRecord> =
        withContext(Dispatchers.IO) { sendingMessagesDao.loadItems(profileId, runId) }

    suspend fun deleteMessage(id: Int) = withContext(Dispatchers.IO) { sendingMessagesDao.deleteMessage(id) }

    /** Rows of the run still inserted (1) or in process (5) are set to error (3). */
    suspend fun setNotFinishedSentMessagesToError(profileId: Int, runId: Int) =
        withContext(Dispatchers.IO) { sendingMessagesDao.setStatusOfOpen(profileId, runId, 3, listOf(1, 5)) }

    suspend fun deleteByProfile(profileId: Int) =
        withContext(Dispatchers.IO) { sendingMessagesDao.deleteByProfile(profileId) }
}
