/*
 * Opens the block-list screen for status 7, types a formatted number and presses add, then reads
 * the stored list back through the repository and checks that the engine's matcher blocks that
 * number in international form while a nearby number passes. The adding happens off the main
 * thread, so blockListOf polls until the list is filled. The database singleton is closed and set
 * to null afterwards, so the next test opens its own.
 */
package com.zalneren.callsautoresponder.screen

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase
import com.zalneren.smsautoreplytextmessagepro.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ItemGroup
import unnamed.StatusHandlerUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BlockListTest {
    private val app = RuntimeEnvironment.getApplication() as CallsAutoresponderApplication

    @After
    fun closeDatabase() {
        CallsAutoresponderDataBase.instance?.close()
        CallsAutoresponderDataBase.instance = null
    }

    /**
     * Up to 200 passes: each queries the repository, returns as soon as the list is non-empty
     * (wrapped in an ItemGroup holding only the block list), and otherwise sleeps 10 ms and
     * advances the main looper by 200 ms; after the last pass it fails.
     */
    private fun blockListOf(statusId: Int): ItemGroup {
        repeat(200) {
            val list = runBlocking { app.blockListRepository.getBlockList(statusId) }
            if (list.isNotEmpty()) return ItemGroup(null, null, emptyList(), list)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        throw AssertionError("nothing was added")
    }

    @Test
    fun numberAddedOnTheScreenIsBlockedByTheEngine() {
        val intent = Intent(app, BlockList::class.java).putExtra("status_id", 7)
        val screen = Robolectric.buildActivity(BlockList::class.java, intent).setup().get()

        screen.setShowState(2)
        screen.findViewById<EditText>(R.id.block_number).setText("(201) 555-0100")
        screen.findViewById<Button>(R.id.add_block_number).performClick()

        val group = blockListOf(7)
        // "(201) 555-0100" was typed without a country code yet matches "+1 201-555-0100", while
        // "+1 201-555-0199", which differs only in the last two digits, is not blocked.
        assertTrue(StatusHandlerUtils.isNumberBlocked("+1 201-555-0100", group))
        assertFalse(StatusHandlerUtils.isNumberBlocked("+1 201-555-0199", group))
    }
}
