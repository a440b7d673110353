package com.zalneren.callsautoresponder.db.repository

import dao.ProfilesDao
import kotlinx.coroutines.flow.Flow
import logging.Logger
import model.Profile
import model.ProfileStatus
import model.ProfileSummary

/**
 * Both flows are bound to the statusId given at construction. The other methods take their ids per
 * call, so they can reach profiles outside that status.
 */
class ProfilesRepository(
    statusId: Int,
    private val dao: ProfilesDao
) {
    val profiles: Flow<List<ProfileSummary>> =
        dao.observeProfiles(statusId)
    /**
     * The second argument is true only when statusId is 1.
     */
    private val runIds: Flow<List<Long>> =
        dao.observeRunIds(statusId, statusId == 1)

    fun getProfile(profileId: Int): Profile? =
        dao.getProfile(profileId)

    fun getStatus(profileId: Int): ProfileStatus? =
        dao.getStatus(profileId)

    fun getSummary(profileId: Int): ProfileSummary? =
        dao.getSummary(profileId)

    suspend fun loadProfiles(statusId: Int) =
        dao.loadProfiles(statusId)

    fun hasProfiles() =
        dao.hasProfiles()

    suspend fun hasActiveOrDefaultProfilersByStatus(statusId: Int): Boolean =
        dao.getActiveOrDefault(statusId).isNotEmpty()

    fun hasRuns(profileId: Int): Boolean =
        dao.countRuns(profileId) > 0

    fun incrementRunId(profileId: Long) {
        Logger.log(TAG, "Increment runId for profile $profileId")
        dao.incrementRunId(profileId)
    }

    suspend fun save(profile: Profile): Int? {
        // A null or -1 id marks a profile that is not stored yet
        if (profile.id == null || profile.id == -1 ) {
            // The insert's Long row id is converted to Int and returned as the new id.
            return dao.insert(profile).toInt()
        } else {
            dao.update(profile)
        }
        // An already stored profile keeps its id, so the caller gets back the id it passed in.
        return profile.id
    }

    suspend fun saveAndActivate(profile: Profile) {
        if (profile.id == null || profile.id == -1 ) {
            val id = dao.insert(profile).toInt()
            // profile.id is still null or -1 here, so activation must use the id returned by the
            // insert.
            dao.updateActive(id, 1)
        } else {
            dao.update(profile)
            // This branch runs only for a non-null id, so !! does not throw here.
            dao.updateActive(profile.id!!, 1)
        }
    }

    suspend fun setActive(profileId: Int, isActive: Boolean) {
        // The DAO takes the flag as 1 or 0, not as a Boolean.
        val status = if (isActive) 1 else 0
        val updated = dao.updateActive(profileId, status)
        Logger.log(TAG, "setActive for profileId=$profileId and isActive=$isActive update $updated rows")
    }

    fun setActiveSync(profileId: Int, isActive: Boolean) {
        val status = if (isActive) 1 else 0
        val updated = dao.updateActiveSync(profileId, status)
        Logger.log(TAG, "setActiveSync for profileId=$profileId and isActive=$isActive update $updated rows")
    }

    fun clear() {
        dao.clearAll()
    }

    suspend fun deleteRuns(profileId: Int) {
        dao.deleteRuns(profileId)
    }

    fun setActiveFlag(profileId: Int, b: Boolean) {
        dao.setActiveFlag(profileId, b)
    }

    fun reset() {
        dao.resetAll()
    }

    suspend fun delete(profileId: Int) {
        dao.deleteById(profileId)
    }

    suspend fun removeStatus(statusId: Int) {
        dao.deleteByStatusId(statusId)
    }

    fun countActive(): Int =
        dao.countActive()

    fun countAll(): Int =
        dao.countAll()

    fun countByDeviceName(deviceName: String): Int =
        dao.countByDeviceName(deviceName)

    fun getProfilesByStatus(statusId: Int): List<Profile> =
        dao.getProfilesByStatus(statusId)

    fun getProfilesByRunId(id: Long) =
        dao.getProfilesByRunId(id)

    suspend fun deleteAll(ids: List<Int>) {
        dao.deleteByIds(ids)
    }

    companion object {
        private const val TAG = "ProfilesRepository"
    }
}
