/*
 * Exercises the status screens against the app's repositories: adding a status on
 * EditResponderStatus and saving a schedule on SetStatus. Database work runs off the main thread,
 * so the tests either block on Dispatchers.IO or poll with waitFor, which idles the main looper
 * until the screen has caught up. After each test the database singleton is closed and cleared, so
 * the next test opens its own.
 */
package com.zalneren.callsautoresponder.screen

import android.content.Intent
import android.os.Looper
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.MessageEntity

@RunWith(RobolectricTestRunner::class)
class StatusScreensTest {
    private val app = RuntimeEnvironment.getApplication() as CallsAutoresponderApplication

    @After
    fun closeDatabase() {
        // Closing and clearing the static instance leaves no open database behind for the next
        // test's fresh application.
        CallsAutoresponderDataBase.instance?.close()
        CallsAutoresponderDataBase.instance = null
    }

    /** Idles the main looper until the condition holds (Room works on its own threads). */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Runs in 20 ms rounds for up to 5 s, and the final idle after the loop runs whatever was
        // posted during the last sleep, even when the condition held at once.
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addedStatusIsListedAndItsNameIsTaken() {
        val activity = Robolectric.buildActivity(EditResponderStatus::class.java).setup().get()
        val viewModel = activity.statusViewModel
        // The name check is a suspend call; runBlocking on Dispatchers.IO runs it off the test
        // thread and waits for its result.
        assertFalse(runBlocking(Dispatchers.IO) { viewModel.isStatusNameTaken("Meeting") })

        viewModel.createNewStatus("Meeting", activity.responderType)
        val adapter = activity.statusAdapter!!
        // The same lambda serves as the wait condition and as the final assertion, because waitFor
        // gives up silently after 5 s.
        val listed = { (0 until adapter.count).any { adapter.getItem(it).toString() == "Meeting" } }
        waitFor(listed)

        assertTrue(listed())
        assertTrue(runBlocking(Dispatchers.IO) { viewModel.isStatusNameTaken("Meeting") })
    }

    @Test
    fun savedScheduleWritesTheProfileAndOpensSetProfile() {
        val statusId = runBlocking {
            // The message is inserted first so that its id can be handed to the new status.
            val messageId = app.messageRepository.insertMessage(MessageEntity(null, 1, "Driving", -1))
            app.getStatusesRepository().insertStatus("Driving", 1, messageId)
        }
        val intent = Intent(app, SetStatus::class.java).putExtra("status_id", statusId)
        val activity = Robolectric.buildActivity(SetStatus::class.java, intent).setup().get()
        // Save is pressed only after both the status data and the selected message have loaded.
        waitFor { activity.statusData != null && activity.selectedMessage != null }

        activity.binding.btnSave.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SetProfile::class.java.name, started.component!!.className)
        // There must be exactly one profile of type 1 with isDefault 0; it holds the new status,
        // and its id is the profile_id handed to SetProfile.
        val profiles = runBlocking { app.profilesRepository.loadProfiles(1) }.filter { it.isDefault == 0 }
        assertEquals(listOf(statusId), profiles.map { it.statusId })
        assertEquals(profiles[0].id, started.getIntExtra("profile_id", -1))
    }
}
