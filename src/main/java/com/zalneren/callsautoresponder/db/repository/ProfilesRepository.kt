/*
 * Wraps a profiles DAO so callers can read and change profile rows, their active flags, their run
 * records and the default profile's status. Each suspend method moves its DAO call onto
 * Dispatchers.IO. Each plain method calls the DAO directly on the caller's thread. Activation
 * writes go through an integer column, where 1 means active and 0 means inactive.
 */
package com.zalneren.callsautoresponder.db.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import unnamed.Logger2 as Logger
import unnamed.ProfileListItem as ProfileSummary
import unnamed.ProfileWithStatus as ProfileStatus
import unnamed.ProfilerEntity as Profile
import unnamed.ProfilesDao

/**
 * The profiles flow is bound to the statusId given at construction. The other methods take their ids per
 * call, so they can reach profiles outside that status.
 */
class ProfilesRepository(
    statusId: Int,
    private val dao: ProfilesDao
) {
    val profiles: Flow<List<ProfileSummary>> =
        dao.observeProfiles(statusId)

    fun getProfile(profileId: Int): Profile? =
        dao.getProfile(profileId)

    fun getStatus(profileId: Int): ProfileStatus? =
        dao.getStatus(profileId)

    fun getSummary(profileId: Int): ProfileSummary? =
        dao.getSummary(profileId)

    /**
     * Runs on the IO dispatcher and returns whatever the DAO gives for that status.
     */
    suspend fun loadProfiles(statusId: Int) =
        withContext(Dispatchers.IO) { dao.loadProfiles(statusId) }

    fun hasProfiles() =
        dao.hasProfiles()

    /**
     * True when the DAO returns at least one active or default profile for the status.
     */
    suspend fun hasActiveOrDefaultProfilersByStatus(statusId: Int): Boolean =
        withContext(Dispatchers.IO) { dao.getActiveOrDefault(statusId).isNotEmpty() }

    /**
     * Any count of 0 gives false, so one stored run is enough for true.
     */
    fun hasRuns(profileId: Int): Boolean =
        dao.countRuns(profileId) > 0

    /**
     * Takes a Long id, while most other methods here take an Int id.
     */
    fun incrementRunId(profileId: Long) {
        Logger.log(TAG, "Increment runId for profile $profileId")
        dao.incrementRunId(profileId)
    }

    /**
     * Returns the new row id after an insert, or the existing id after an update, so the caller
     * gets an id either way.
     */
    suspend fun save(profile: Profile): Int? = withContext(Dispatchers.IO) {
        // A null or -1 id marks a profile that is not stored yet
        if (profile.id == null || profile.id == -1 ) {
            // The DAO's Long row id is narrowed to Int, and return@withContext skips the trailing
            // profile.id.
            return@withContext dao.insert(profile).toInt()
        } else {
            dao.update(profile)
        }
        // Reached only on the update path, where the id is already known.
        profile.id
    }

    /**
     * Uses the same insert-or-update choice as save, then marks the resulting id active with 1.
     */
    suspend fun saveAndActivate(profile: Profile): Unit = withContext(Dispatchers.IO) {
        if (profile.id == null || profile.id == -1 ) {
            val id = dao.insert(profile).toInt()
            dao.updateActive(id, 1)
        } else {
            dao.update(profile)
            // The branch check above already ruled out null, so !! does not throw here.
            dao.updateActive(profile.id!!, 1)
        }
    }

    /**
     * Maps the Boolean to 1 or 0 for the DAO and logs how many rows changed.
     */
    suspend fun setActive(profileId: Int, isActive: Boolean) {
        val status = if (isActive) 1 else 0
        val updated = withContext(Dispatchers.IO) { dao.updateActive(profileId, status) }
        Logger.log(TAG, "setActive for profileId=$profileId and isActive=$isActive update $updated rows")
    }

    /**
     * Uses the same 1/0 mapping but a separate DAO method, run on the caller's thread without
     * switching dispatchers.
     */
    fun setActiveSync(profileId: Int, isActive: Boolean) {
        val status = if (isActive) 1 else 0
        val updated = dao.updateActiveSync(profileId, status)
        Logger.log(TAG, "setActiveSync for profileId=$profileId and isActive=$isActive update $updated rows")
    }

    fun clear() {
        dao.clearAll()
    }

    suspend fun deleteRuns(profileId: Int) {
        withContext(Dispatchers.IO) { dao.deleteRuns(profileId) }
    }

    fun setActiveFlag(profileId: Int, b: Boolean) {
        dao.setActiveFlag(profileId, b)
    }

    fun reset() {
        dao.resetAll()
    }

    suspend fun delete(profileId: Int) {
        withContext(Dispatchers.IO) { dao.deleteById(profileId) }
    }

    suspend fun removeStatus(statusId: Int) {
        withContext(Dispatchers.IO) { dao.deleteByStatusId(statusId) }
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

    /**
     * Wraps the name in percent signs so the pattern matches any stored name containing it. For
     * example, "Car" becomes "%Car%".
     */
    fun getActiveProfileIdByBluetoothDeviceName(deviceName: String): Int {
        val query = "%$deviceName%"
        val cursor = dao.getActiveProfileIdByDeviceName(query)
        Logger.d("ProfilesRepository", "getActiveProfileIdByBluetoothDeviceName $deviceName activeProfileId is $cursor")
        // Any id of 0 or below counts as no match and is returned as -1.
        if (cursor > 0) {
            return cursor
        }
        return -1
    }

    suspend fun deleteAll(ids: List<Int>) {
        withContext(Dispatchers.IO) { dao.deleteByIds(ids) }
    }

    fun countWorkingByStatusType(statusType: Int): Int =
        dao.countWorkingByStatusType(statusType)

    fun getDefaultProfileId(): Int =
        dao.getDefaultProfileId()

    fun getActiveByStatusType(statusType: Int): List<Profile> =
        dao.getActiveByStatusType(statusType)

    fun getProfilesExcept(profileId: Long): List<Profile> =
        dao.getProfilesExcept(profileId)
    /** The status of the default profile (answers when no other profile runs). */
    fun defaultProfileStatusId(): Int =
        dao.getDefaultProfileStatusId()

    suspend fun setDefaultProfileStatusId(statusId: Int) {
        withContext(Dispatchers.IO) { dao.setDefaultProfileStatusId(statusId) }
    }

    suspend fun hasActiveProfile(statusId: Int): Boolean =
        withContext(Dispatchers.IO) { dao.hasActiveProfile(statusId) }

    suspend fun hasDefaultProfile(statusId: Int): Boolean =
        withContext(Dispatchers.IO) { dao.hasDefaultProfile(statusId) }

    companion object {
        private const val TAG = "ProfilesRepository"
    }
}
