/*
 * Wraps a statuses DAO for one profile. Two flows, fixed to the constructor's profileId, stream
 * that profile's statuses and their summary items. Suspend methods insert, update and delete on
 * Dispatchers.IO, while plain lookups run on the caller's thread.
 */
package com.zalneren.callsautoresponder.db.repository

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import unnamed.ItemGroup as StatusInfo
import unnamed.StatusEntity as Status
import unnamed.StatusesDao

class StatusesRepository(
    private val context: Context,
    profileId: Int,
    private val dao: StatusesDao
) {
    val statuses: Flow<List<Status>> = dao.observeStatuses(profileId)

    /**
     * A null id lets the insert assign one. Here profileId fills the second constructor argument,
     * and type is set afterwards through the property. The DAO's row id is returned, narrowed to
     * Int.
     */
    suspend fun createNewStatus(name: String, profileId: Int, type: Int): Int {
        val status = Status(null, profileId, name).apply { this.type = type }
        return withContext(Dispatchers.IO) { dao.insert(status).toInt() }
    }

    /**
     * Returns whatever the DAO delete returns.
     */
    suspend fun deleteById(statusId: Int) =
        withContext(Dispatchers.IO) { dao.deleteById(statusId) }

    suspend fun update(status: Status?) {
        withContext(Dispatchers.IO) { dao.update(status) }
    }

    fun getStatus(statusId: Int): Status? =
        dao.getStatus(statusId)

    fun getDefault(): Status? =
        dao.getDefault()

    fun existsByName(statusName: String): Boolean =
        dao.existsByName(statusName)

    val statusInfos: Flow<List<StatusInfo>> = dao.observeStatusInfos(profileId)

    /** A new visible status of the given type whose reply text is the message row messageId. */
    suspend fun insertStatus(name: String, type: Int, messageId: Int): Int {
        // Here the second constructor argument receives type, not a profile id, and messageId is
        // set afterwards. The inserted row id is returned as Int.
        val status = Status(null, type, name).apply { this.messageId = messageId }
        return withContext(Dispatchers.IO) { dao.insert(status).toInt() }
    }
}
