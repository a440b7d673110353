/*
 * Robolectric tests of the run reports. A helper writes three sending rows straight into
 * sending_mms_v2: two for run 1 and one for run 2 of profile 1. One test checks that the list view
 * model yields one item per run with its counts, and that deleting run 1 leaves only run 2.
 * Another opens the detail screen for run 1 and reads the state text each row binds. A third
 * exports run 1 to a CSV file. The database singleton is cleared after every test.
 */
package com.zalneren.callsautoresponder.viewmodel

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase
import com.zalneren.callsautoresponder.screen.ReportsDetailList
import com.zalneren.smsautoreplytextmessagepro.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DetailsLogRecord
import unnamed.ItemKey
import unnamed.ItemUpdateType
import unnamed.LogExporter
import unnamed.ProgressState
import unnamed.ReportListEvent
import unnamed.ReportsAdapter
import java.io.File
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    private val app = RuntimeEnvironment.getApplication() as CallsAutoresponderApplication

    @After
    fun closeDatabase() {
        CallsAutoresponderDataBase.instance?.close()
        CallsAutoresponderDataBase.instance = null
    }

    /**
     * Every field except profile, run, phone, send type and display name is the same for each
     * record, including the sending time.
     */
    private fun sent(profileId: Int, runId: Int, phone: String, sendType: Int, name: String) =
        DetailsLogRecord(null, profileId, "", phone, sendType, 0, null, 0, 2, runId, Date(1_700_000_000_000L),
            "Busy", 1, name, null, 0)

    /**
     * Rows go in through raw SQL on the IO dispatcher, so the test sets each column itself.
     * Message, error type, status type and subscription id are written as fixed values rather than
     * taken from the record.
     */
    private fun writeRuns() = runBlocking(Dispatchers.IO) {
        val dao = app.getDatabase().openHelper.writableDatabase
        // Profile 1 gets run 1 with Ann (send type 1) and Bob (send type 3), and run 2 with Cy
        // (send type 1).
        for (r in listOf(sent(1, 1, "+15550001", 1, "Ann"), sent(1, 1, "+15550002", 3, "Bob"), sent(1, 2, "+15550003", 1, "Cy"))) {
            dao.execSQL(
                "INSERT INTO sending_mms_v2 (profile_id, lookup, phone_number, send_type, message, error_type, status, run_id, sending_time, status_name, status_type, display_name, subscription_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                arrayOf<Any?>(r.profileId, r.lookup, r.phoneNumber, r.sendType, 0, 0, r.status, r.runId, r.sendingTime.time, r.statusName, 1, r.displayName, 0)
            )
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun reportsListShowsRunsAndDeleteRemovesThem() {
        writeRuns()
        val model = ReportListViewModel(app.sendingMessagesRepository)
        val events = ArrayList<ReportListEvent>()
        model.getItems().observeForever { events.add(it) }

        model.initialization()
        // One event is expected per run; sorting by tertiaryId puts run 1 first whatever order
        // they arrive in.
        waitFor { events.size == 2 }
        val runs = events.map { it.item!! }.sortedBy { it.tertiaryId }
        assertEquals(listOf(1, 2), runs.map { it.tertiaryId })
        // Run 1 has one row of send type 1 and one of send type 3, and sentCount and whatsCount
        // each come out as 1.
        assertEquals(1, runs[0].sentCount)
        assertEquals(1, runs[0].whatsCount)

        // The key pairs the run item's id with 1 and 1. The delete counts as done when an event
        // with state FINISH_DELETE arrives, after which the repository holds only run 2.
        model.deleteItemsById(hashSetOf(ItemKey(runs[0].id, 1, 1)))
        waitFor { events.last().state == ItemUpdateType.FINISH_DELETE }
        val left = runBlocking { app.sendingMessagesRepository.getSendingMessages() }
        assertEquals(listOf(2), left.map { it.tertiaryId })
    }

    @Test
    fun detailScreenShowsTheStateOfEachReply() {
        writeRuns()
        runBlocking(Dispatchers.IO) {
            // Giving Bob's row status 4 before the screen opens makes the two rows differ: one
            // should show "Canceled" and the other "Sent".
            app.getDatabase().openHelper.writableDatabase.execSQL("UPDATE sending_mms_v2 SET status=4 WHERE display_name='Bob'")
        }
        // The profile_id and run_id extras select run 1, whose rows are Ann and Bob.
        val intent = Intent(app, ReportsDetailList::class.java).putExtra("profile_id", 1).putExtra("run_id", 1)
        val list = Robolectric.buildActivity(ReportsDetailList::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.report_list)
        val adapter = list.adapter as ReportsAdapter
        waitFor { adapter.itemCount == 2 }

        // Rows are bound by hand through onCreateViewHolder and onBindViewHolder rather than by a
        // layout pass, so each row's state text can be read directly. The texts are sorted because
        // row order is not checked.
        val states = (0 until 2).map { i ->
            val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i))
            adapter.onBindViewHolder(holder, i)
            holder.itemView.findViewById<TextView>(R.id.state).text.toString()
        }
        assertEquals(listOf("Canceled", "Sent"), states.sorted())
    }

    @Test
    fun exportWritesTheRowsOfTheRun() = runBlocking {
        writeRuns()
        val file = File(app.cacheDir, "run.csv")
        val exporter = LogExporter(app, app.sendingMessagesRepository)

        // The target is a file URI string in the cache dir, and both ids are 1, which selects
        // Ann's and Bob's rows.
        exporter.exportDetailsLog(Uri.fromFile(file).toString(), 1, 1)

        assertEquals(ProgressState.FINISH, exporter.progressState.value.status)
        val lines = file.readLines()
        // A first line plus one line each for Ann and Bob; Cy's run 2 row must not appear. The
        // send type shows as SMS for 1 and WhatsApp for 3.
        assertEquals(3, lines.size)
        assertTrue(lines[1], lines[1].endsWith(",Ann,+15550001,SMS,Sent"))
        assertTrue(lines[2], lines[2].endsWith(",Bob,+15550002,WhatsApp,Sent"))
    }
}
