/*
 * Exercises the status, message, profile and block list repositories against a real database
 * inside runBlocking. Reads of stored rows are moved to Dispatchers.IO with withContext. The tests
 * link a message to a status and read it back, activate a profile and find it by status, and match
 * phone numbers against a single entry and a range. The database singleton is closed and cleared
 * after each test.
 */
package com.zalneren.callsautoresponder.db

import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.BlockListData
import unnamed.MessageEntity
import unnamed.ProfilerEntity

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val app = RuntimeEnvironment.getApplication() as CallsAutoresponderApplication

    @After
    fun closeDatabase() {
        CallsAutoresponderDataBase.instance?.close()
        // Clearing the instance makes the next test open a new database instead of reaching the
        // closed one.
        CallsAutoresponderDataBase.instance = null
    }

    @Test
    fun statusWithItsMessageIsSavedAndReadBack() = runBlocking {
        val statuses = app.getStatusesRepository()
        val statusId = statuses.createNewStatus("Busy", 1, 1)
        val messageId = app.messageRepository.insertMessage(MessageEntity(null, 1, "In a meeting", statusId))
        // The !! makes the test fail at once if the status was not stored.
        val status = withContext(Dispatchers.IO) { statuses.getStatus(statusId) }!!
        // The message is stored first with the status id, then its id is written back into the
        // status, so the two rows point at each other.
        status.messageId = messageId
        statuses.update(status)

        val text = withContext(Dispatchers.IO) {
            app.messageRepository.getMessage(statuses.getStatus(statusId)!!.messageId)?.message
        }
        assertEquals("In a meeting", text)
    }

    @Test
    fun activatedProfileIsFoundByItsStatus() = runBlocking {
        val profiles = app.profilesRepository
        val profileId = profiles.save(ProfilerEntity(null, 7, 1, 0, 0, "08:00", "17:00", null, null,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null))!!
        // Right after save, the profile does not count as active or default for status 7.
        assertFalse(profiles.hasActiveOrDefaultProfilersByStatus(7))

        profiles.setActive(profileId, true)

        assertTrue(profiles.hasActiveOrDefaultProfilersByStatus(7))
        // Status 8 has no profile, so the answer stays false.
        assertFalse(profiles.hasActiveOrDefaultProfilersByStatus(8))
    }

    @Test
    fun blockedNumbersAndRangesAreFound() = runBlocking {
        val blockList = app.blockListRepository
        blockList.insertDataToBlockList(BlockListData(null, 5, "+15550001", null, null))
        // A range row leaves the single number null and gives a start and an end bound.
        blockList.insertDataToBlockList(BlockListData(null, 5, null, "+15551000", "+15551999"))

        assertTrue(blockList.isBlockedNumber(5, "+15550001"))
        // +15551234 lies between +15551000 and +15551999, so the range matches it.
        assertTrue(blockList.isBlockedNumber(5, "+15551234"))
        assertFalse(blockList.isBlockedNumber(5, "+15550002"))
        // Entries are kept per the first argument: asking with 6 finds nothing, even for a number
        // stored under 5.
        assertFalse(blockList.isBlockedNumber(6, "+15550001"))
    }
}
