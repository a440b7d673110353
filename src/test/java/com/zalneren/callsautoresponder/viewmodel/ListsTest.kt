/*
 * Robolectric tests that drive two list view models against the application's database. The block
 * list model should store a typed number in international form, block it only for the id it was
 * added under, and ignore repeats and empty input. The personalized list model should save a
 * message for several contacts and copy it to another id. Each test waits for background work by
 * polling a condition while advancing the main looper.
 */
package com.zalneren.callsautoresponder.viewmodel

import android.os.Looper
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ItemChangeEvent
import unnamed.ItemUpdateType
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private val app = RuntimeEnvironment.getApplication() as CallsAutoresponderApplication

    /**
     * Closing and clearing the shared instance after each test lets the next test open its own
     * database instead of reusing this one.
     */
    @After
    fun closeDatabase() {
        CallsAutoresponderDataBase.instance?.close()
        CallsAutoresponderDataBase.instance = null
    }

    /**
     * Polls up to 200 times. Each round sleeps 10 ms for background threads, then runs main-looper
     * tasks due within 200 ms of simulated time. After about 2 s of real sleep, the final assert
     * fails with "timed out" if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun addedNumberIsStoredInInternationalFormAndBlocked() {
        // The 3 given here and to addBlockNumber is the id the entries are stored under; the check
        // with 4 shows the block does not reach another id.
        val model = BlockListViewModel(app, app.blockListRepository, 3)
        model.addBlockNumber(3, "(201) 555-0100")
        waitFor { model.blockList.size == 1 }

        // "(201) 555-0100" comes back as "+1 201-555-0100", so the list holds the formatted
        // international form, not the typed text.
        assertEquals("+1 201-555-0100", model.blockList[0].phone)
        assertTrue(runBlocking { app.blockListRepository.isBlockedNumber(3, "+1 201-555-0100") })
        assertFalse(runBlocking { app.blockListRepository.isBlockedNumber(4, "+1 201-555-0100") })

        model.addBlockNumber(3, "+12015550100") // the same number typed otherwise: already blocked
        // Of these three adds, only the 0199 number should grow the list; the empty string must
        // add nothing.
        model.addBlockNumber(3, "")
        model.addBlockNumber(3, "(201) 555-0199")
        waitFor { model.blockList.size >= 2 }
        // After the list reaches two, a further sleep and idle give any late add time to land, so
        // the exact-list check would catch an extra entry.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("+1 201-555-0100", "+1 201-555-0199"), model.blockList.map { it.phone })
    }

    @Test
    fun personalizedMessagesAreSavedAndCopiedToAnotherStatus() {
        val model = PersonalizedListViewModel(app.contactListsRepository, app.messageRepository)
        val events = ArrayList<ItemChangeEvent>()
        // observeForever needs no lifecycle owner; every change event is recorded so the test can
        // count them.
        model.getItems().observeForever { events.add(it) }

        model.addPersonalizedMessage(1, arrayOf("ann", "bob", "ann"), arrayOf("Ann", "Bob", "Ann"), "Call you later")
        // The add is taken as finished after two events, and the copy after two more.
        waitFor { events.size == 2 }
        model.copyPersonalizedList(1, 2)
        waitFor { events.size == 4 }

        // The copy is read back under id 2. "ann" was given twice, yet only Ann and Bob are
        // expected there.
        val copied = runBlocking { app.contactListsRepository.getContactsByList(2, 2) }
        assertEquals(listOf("Ann", "Bob"), copied.map { it.contact.displayName }.sorted())
        assertEquals("Call you later", copied[0].message.message)
        assertEquals(ItemUpdateType.ADD_ITEM, events.last().type)
    }
}
