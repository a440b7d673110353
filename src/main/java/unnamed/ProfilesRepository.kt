/*
 * Reads and writes profiles through the profile DAO's database, offering both suspending execute
 * calls and blocking executeBlocking calls. Construction registers two observations: a flow over
 * five tables and a separate one on profilers alone. The saving paths branch on the profile id:
 * null or -1 means insert and use the returned id, and any other value means update in place.
 */
package unnamed

class ProfilesRepository constructor(
    rId: Int,
    val database: ProfileDao
) {
    /**
     * Subscribed to five tables, so a change in any of them feeds this flow's query for rId.
     */
    val profilesFlow = JobFactory.observe(
        database.appDatabase,
        true,
        arrayOf("messages", "contact_lists_2", "block_lists", "statuses", "profilers"),
        DatabaseQuery2(database, rId, 2)
    )
    init {
        // True only when rId is 1; it is passed to the profilers-only observer together with rId.
        val idType = rId == 1
        JobFactory.observe(
            database.appDatabase,
            false,
            arrayOf("profilers"),
            ProfileObserver(
                rId,
                idType
            )
        )
    }

    fun setActiveFlag(value: Int, isActive: Boolean) {
        database.appDatabase.executeBlocking(
            false,
            true,
            ProfileObserver(
                isActive,
                value
            )
        )
    }

    fun getProfileById(id: Int): ProfileDetails? {
        return database.appDatabase.executeBlocking(true, true, DatabaseQuery2(
            database,
            id,
            1
        ))
    }

    suspend fun setActive(id: Int, isActive: Boolean) {
        val rowUpdated = database.appDatabase.execute(
            false,
            true,
            MmsProfileQuery(if (isActive) 1 else 0, id, 1)
        )
        Logger2.d("ProfilesRepository", "setActive for profileId=$id and isActive=$isActive update $rowUpdated rows")
    }

    /**
     * Performs the same active-flag update as setActive but blocks the caller; true is stored as 1
     * and false as 0.
     */
    fun setActiveSync(id: Int, isActive: Boolean) {
        val rowUpdated = database.appDatabase.executeBlocking(
            false,
            true,
            MmsProfileQuery(if (isActive) 1 else 0, id, 0)
        )
        Logger2.d("ProfilesRepository", "setActiveSync for profileId=$id and isActive=$isActive update $rowUpdated rows")
    }

    suspend fun deleteProfilesByIds(profileIdList: List<Int>) {
        Logger2.d("ProfilesRepository", "deleteProfilesByIds profileIdList:$profileIdList")
        val sqlQuery = buildString {
            append("DELETE FROM profilers WHERE _id in (")
            appendPlaceholders(profileIdList.size, this)
            append(")")
        }
        val rowsDeleted = database.appDatabase.execute(false, true, DispatchFunction(16, sqlQuery, profileIdList))
        Logger2.d("ProfilesRepository", "$rowsDeleted rows deleted")
    }

    fun getActiveProfileIdByBluetoothDeviceName(deviceName: String): Int {
        // The % wildcards on both sides let a stored name that contains deviceName anywhere match.
        val query = "%$deviceName%"
        val cursor = database.appDatabase.executeBlocking(true, false, StringQuery(query, 3)) as Int
        Logger2.d("ProfilesRepository", "getActiveProfileIdByBluetoothDeviceName $deviceName activeProfileId is $cursor")
        // Zero and negative results are both reported as -1; for example, a query result of 0
        // returns -1.
        if (cursor > 0) {
            return cursor
        }
        return -1
    }

    suspend fun saveAndActivateProfile(profile: ProfilerEntity) {
        Logger2.d("ProfilesRepository", "saveAndActivate Profile id:" + profile.id)
        // An id of null or -1 marks a new profile, while an existing profile is forced active
        // before it is updated.
        if (!(profile.id == null || profile.id == -1)) {
            profile.active = 1
            database.appDatabase.execute(false, true, ProfileUpdateQuery(database, profile, 1))
        } else {
            // A new profile is inserted first, and the id returned by that insert is then flagged
            // active in a separate write.
            val profileId = database.appDatabase.execute(false, true, ProfileUpdateQuery(database, profile, 0)) as Number
            database.appDatabase.execute(false, true, MmsProfileQuery(1, profileId.toInt(), 1))
        }
    }

    suspend fun hasProfileEntries(id: Int): Boolean {
        // Both checks succeed when the query returns at least one row for the id.
        return database.appDatabase.execute(true, true, ProfilerStatusQuery(id, 7)).isNotEmpty()
    }

    suspend fun hasProfileRuns(id: Int): Boolean {
        return database.appDatabase.execute(true, true, ProfilerStatusQuery(id, 8)).isNotEmpty()
    }

    /**
     * Inserts or updates like saveAndActivateProfile but leaves the active flag alone. It returns
     * the new id from an insert, or the existing id after an update.
     */
    suspend fun resolveProfileId(profile: ProfilerEntity): Int? {
        return if (profile.id == null || profile.id == -1) {
            (database.appDatabase.execute(
                false,
                true,
                ProfileUpdateQuery(database, profile, 0)
            ) as Number).toInt()
        } else {
            database.appDatabase.execute(
                false,
                true,
                ProfileUpdateQuery(database, profile, 1)
            )
            profile.id
        }
    }

    fun incrementRunId(id: Long) {
        Logger2.d("ProfilesRepository", "Increment runId for profile $id")
        // Blocking write; its result is cast to Int and then discarded.
        database.appDatabase.executeBlocking(false, true, DatabaseQuery(3, id)) as Int
    }
}
