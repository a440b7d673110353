/*
 * Drives NotificationReceiver end to end. Each test seeds a working profile whose status replies
 * to WhatsApp and SMS, then posts a built StatusBarNotification that carries a reply action with a
 * RemoteInput. A reply counts as sent when a broadcast for the test.REPLY PendingIntent appears
 * with the reply text under reply_text, and as reported when a row lands in sending_mms_v2. The
 * receiver's work finishes off the test thread, so the helpers poll the main looper and sleep
 * rather than assert at once. After each test the static database is closed, so the next test
 * starts on fresh files.
 */
package com.zalneren.callsautoresponder.service

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.provider.ContactsContract
import android.widget.Button
import android.widget.EditText
import androidx.viewbinding.ViewBindings
import android.service.notification.StatusBarNotification
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.callreceiver.TextToSpeachService
import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase
import com.zalneren.callsautoresponder.screen.BlockList
import com.zalneren.callsautoresponder.screen.ProfileSettings
import com.zalneren.callsautoresponder.screen.preference.NumberEditTextPreference
import com.zalneren.smsautoreplytextmessagepro.R
import androidx.preference.SwitchPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BlockListData
import unnamed.MessageEntity
import unnamed.ProfileSettings2
import unnamed.ProfileSettingsFragment
import unnamed.ProfilerEntity

/**
 * A WhatsApp notification with a reply action reaches the listener while a profile whose
 * status answers WhatsApp is working.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationReceiverTest {
    /**
     * Cast to the app's own Application class because the repositories and the Room database are
     * reached through it.
     */
    private val app = RuntimeEnvironment.getApplication() as CallsAutoresponderApplication
    private var statusId = 0
    private var profileId = 0

    /**
     * Runs on Dispatchers.IO so the Room calls leave the main thread. It builds the chain the
     * receiver follows: a status named Busy with a message, then the reply flags and message link
     * set by SQL. Next comes an active profile on that status from 00:00 to 23:59. Last is a row
     * in activeProfilesNextTimes that makes the profile current.
     */
    @Before
    fun workingProfileAnswersWhatsApp() = runBlocking(Dispatchers.IO) {
        val statuses = app.getStatusesRepository()
        statusId = statuses.createNewStatus("Busy", 1, 1)
        val messageId = app.messageRepository.insertMessage(MessageEntity(null, 1, "Driving, call later", statusId))
        val db = app.getDatabase().openHelper.writableDatabase
        // Sets the reply flags and message_id by raw SQL on the row createNewStatus returned;
        // message_id links the status to the text inserted just above.
        db.execSQL("UPDATE statuses SET respond_to_whatsapp = 1, respond_to_sms = 1, message_id = ? WHERE _id = ?", arrayOf<Any>(messageId, statusId))
        // The !! makes setup fail at once if save yields no id.
        profileId = app.profilesRepository.save(ProfilerEntity(null, statusId, 1, 0, 0, "00:00", "23:59", null, null,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null))!!
        app.profilesRepository.setActive(profileId, true)
        val now = System.currentTimeMillis()
        app.workingProfileRepository.setCurrentProfileId(profileId)
        // The window runs from one minute before now to one hour after. With now at 1,000,000 ms
        // the row holds 940,000 and 4,600,000, so every post a test makes falls inside it.
        db.execSQL("INSERT INTO activeProfilesNextTimes (time_on, time_off, current_profile_id, repeated) VALUES (?, ?, ?, 0)",
            arrayOf<Any>(now - 60_000, now + 3_600_000, profileId))
    }

    /**
     * The database lives in a static field, so it is closed and cleared here; otherwise the next
     * test would reach a connection to this test's files.
     */
    @After
    fun closeDatabase() {
        CallsAutoresponderDataBase.instance?.close()
        CallsAutoresponderDataBase.instance = null
    }

    /**
     * Posts one notification the way the system hands it to a listener. Its reply action wraps a
     * test.REPLY broadcast with a RemoteInput keyed reply_text, so an answer fills that key and
     * fires the broadcast sentReply looks for. The defaults give a non-ongoing message from the
     * WhatsApp package.
     */
    private fun postWhatsApp(title: String = "Ann", text: String = "Are you free?", ongoing: Boolean = false,
                             pkg: String = "com.whatsapp"): NotificationReceiver {
        // FLAG_MUTABLE lets the sender add the RemoteInput results to the intent when it fires; an
        // immutable PendingIntent would not carry them.
        val reply = PendingIntent.getBroadcast(app, 0, Intent("test.REPLY").setPackage(app.packageName),
            PendingIntent.FLAG_MUTABLE)
        val action = Notification.Action.Builder(null, "Reply", reply)
            .addRemoteInput(RemoteInput.Builder("reply_text").setLabel("Reply").build()).build()
        val notification = Notification.Builder(app, "messages")
            .setContentTitle(title).setContentText(text).setSortKey("1")
            .setOngoing(ongoing).addAction(action).build()
        // The tag carries the digits 15550100, the same digits as the number AnnInContacts
        // returns, +1 555-0100.
        val sbn = StatusBarNotification(pkg, pkg, 1, "15550100@s.whatsapp.net",
            Process.myUid(), 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis())
        // Each post builds a new receiver instance, so anything a test expects to carry from one
        // post to the next must come from the database or preferences.
        val receiver = Robolectric.buildService(NotificationReceiver::class.java).create().get()
        receiver.onNotificationPosted(sbn)
        return receiver
    }

    /** An SMS app's notification: its title alone names the sender. */
    private fun postSms(title: String) = postWhatsApp(title, pkg = "com.google.android.apps.messaging")

    /**
     * Steps the cursor until moveToNext returns false, collecting phone_number in insertion order;
     * use closes the cursor.
     */
    private fun reportedNumbers(): List<String> =
        app.getDatabase().openHelper.readableDatabase.query("SELECT phone_number FROM sending_mms_v2 ORDER BY _id").use {
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
        }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst needs no check.
     */
    private fun reportRows(): Int =
        app.getDatabase().openHelper.readableDatabase.query("SELECT COUNT(*) FROM sending_mms_v2").use {
            it.moveToFirst(); it.getInt(0)
        }

    /** Waits (up to 5 s) for the receiver's IO coroutine to send the reply broadcast number [n]. */
    private fun sentReply(n: Int = 0): Intent? {
        // Each pass idles the main looper so posted work runs, then takes the broadcast at index n
        // among those with action test.REPLY. getOrNull gives null until n+1 have been seen, and
        // the return ends the loop early. The tests that expect silence rely on the null after all
        // 50 passes, so each of them waits the full time.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).broadcastIntents.filter { it.action == "test.REPLY" }.getOrNull(n)?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /** A named sender's number comes from the contacts: Ann is saved with the tag's number. */
    class AnnInContacts : ContentProvider() {
        /**
         * Ignores the uri, projection, selection and sort, so every lookup gets this one row. Its
         * data1 and data2 are the ContactsContract columns that hold a phone's number and type.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_id", "data1", "data2")).apply { addRow(arrayOf<Any>(1, "+1 555-0100", 2)) }
        /**
         * Returning true marks the provider as loaded; the write methods do nothing since the
         * tests only read contacts.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun whatsAppMessageIsAnsweredWithTheStatusText() {
        postWhatsApp()

        // The !! fails with a NullPointerException if no reply arrives within the wait.
        val sent = sentReply()!!
        // getResultsFromIntent reads the RemoteInput bundle attached when the action fired;
        // reply_text is the key set in postWhatsApp.
        assertEquals("Driving, call later", RemoteInput.getResultsFromIntent(sent)!!.getCharSequence("reply_text").toString())
        // The report row may land after the reply broadcast, so this waits up to 20 × 100 ms for
        // it before counting.
        repeat(20) { if (reportRows() == 0) Thread.sleep(100) }
        assertEquals(1, reportRows())
    }

    @Test
    fun blockedSenderGetsNoReply() {
        // The block entry is written +15550100 while the contact holds +1 555-0100, so the match
        // this test expects is between the same digits in different formats.
        Robolectric.setupContentProvider(AnnInContacts::class.java, ContactsContract.AUTHORITY)
        runBlocking { app.blockListRepository.insertDataToBlockList(BlockListData(null, statusId, "+15550100", null, null)) }

        postWhatsApp()

        assertNull(sentReply())
        assertEquals(0, reportRows())
    }

    @Test
    fun readOnlyModeSpeaksAndAnswersNothing() {
        // The key is the profile name from ProfileSettings2 plus a fixed suffix, spelled as the
        // code has it; commit writes at once, before the post.
        CallsAutoresponderApplication.getPreferences(app).edit()
            .putBoolean(ProfileSettings2.getProfileName(app, profileId) + "tts_only_no_reepond_key", true).commit()

        postWhatsApp()

        assertNull(sentReply())
        assertEquals(0, reportRows())
        // nextStartedService takes the first service started since the test began. Expecting
        // TextToSpeachService there, with no reply and no report, shows the message went to speech
        // instead.
        assertEquals(TextToSpeachService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    /** A rule set on the profile's settings screen reaches the reply filter. */
    @Test
    fun shortNumberRuleSetOnTheProfileScreenSilencesTheReply() {
        Robolectric.setupContentProvider(AnnInContacts::class.java, ContactsContract.AUTHORITY)
        val root = ProfileSettings2.getProfileName(app, profileId)
        // PREFERENCE_ROOT names the profile, and every key on the screen starts with that root.
        val intent = Intent(app, ProfileSettings::class.java)
            .putExtra("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", root)
        val activity = Robolectric.buildActivity(ProfileSettings::class.java, intent).setup().get()
        // Idling lets the fragment transaction finish before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(
            com.zalneren.smsautoreplytextmessagepro.R.id.settings_container) as ProfileSettingsFragment
        // Setting isChecked and text on the preferences stores them as a tap would. The sender's
        // number from the contacts provider has 8 digits, fewer than the length of 10 set below.
        screen.findPreference<SwitchPreference>(root + "ignore_short_numbers_key")!!.isChecked = true
        screen.findPreference<NumberEditTextPreference>(root + "short_number_length_key")!!.text = "10"

        postWhatsApp()

        assertNull(sentReply())
        assertEquals(0, reportRows())
    }

    @Test
    fun respondOnceLeavesTheSecondMessageUnanswered() {
        // This key is built from the profile id, not the name used by the other keys; with
        // profileId 3 it reads profile_3_respond_once_key.
        CallsAutoresponderApplication.getPreferences(app).edit()
            .putBoolean("profile_${profileId}_respond_once_key", true).commit()
        postWhatsApp()
        sentReply()!!
        // a minute later, past the 5 s duplicate window
        app.getDatabase().openHelper.writableDatabase.execSQL("UPDATE sent_cache_data SET respond_time = respond_time - 60000")

        // A second post from the same chat but with new text, so it cannot be matched as the same
        // message.
        postWhatsApp(text = "Hello?")

        // The first broadcast is still in the list, so index 1 is what shows whether a new reply
        // went out.
        assertNull(sentReply(1))
        // The single row is the report of the first answer.
        assertEquals(1, reportRows())
    }

    @Test
    fun contactOnThePersonalisedListGetsItsOwnText() {
        Robolectric.setupContentProvider(AnnInContacts::class.java, ContactsContract.AUTHORITY)
        // Adds a second message on the same status and a contact_lists_2 row with list_type 2.
        // That row links contact id 1, the _id the provider returns, to the new message.
        runBlocking(Dispatchers.IO) {
            val messageId = app.messageRepository.insertMessage(MessageEntity(null, 2, "Ann, back at six", statusId))
            app.getDatabase().openHelper.writableDatabase.execSQL("INSERT INTO contact_lists_2 (status_id, list_type, lookup, " +
                "contact_id, display_name, message_id) VALUES (?, 2, 'ann', 1, 'Ann', ?)", arrayOf<Any>(statusId, messageId))
        }

        postWhatsApp()

        // The expected text is the contact's own message, not the status text from setup.
        assertEquals("Ann, back at six", RemoteInput.getResultsFromIntent(sentReply()!!)!!.getCharSequence("reply_text").toString())
    }

    @Test
    fun outgoingAndOngoingNotificationsAreIgnored() {
        // The title Me and an ongoing flag are each expected to make the receiver skip the post,
        // with neither a reply nor a report.
        postWhatsApp(title = "Me")
        postWhatsApp(ongoing = true)

        assertNull(sentReply())
        assertEquals(0, reportRows())
    }

    /** An SMS sender that is no contact is known by its number, each sender by its own. */
    @Test
    fun unknownSmsSendersAreAnsweredAndReportedWithTheirNumbers() {
        // No contacts provider is set up, so the title is the only source of the sender's number.
        postSms("+1 650-555-0142")
        // Waiting for each reply before the next post keeps the reports in posting order.
        sentReply()!!
        postSms("+1 650-555-0143")
        sentReply(1)!!
        repeat(20) { if (reportRows() < 2) Thread.sleep(100) }
        // Only digits are compared: +1 650-555-0142 must come out as 16505550142 whatever
        // formatting the stored number keeps.
        assertEquals(listOf("16505550142", "16505550143"), reportedNumbers().map { it.filter(Char::isDigit) })
    }

    /** A number and a range added on the block-list screen block SMS senders; a long number is ignored by default. */
    @Test
    fun numbersBlockedOnTheBlockListScreenAndLongNumbersGetNoReply() {
        // status_id picks which status's block list the screen edits.
        val intent = Intent(app, BlockList::class.java).putExtra("status_id", statusId)
        val controller = Robolectric.buildActivity(BlockList::class.java, intent).setup()
        val screen = controller.get()
        // State 2 is set before the single-number fields are used, and state 3 before the range
        // fields.
        screen.setShowState(2)
        screen.findViewById<EditText>(R.id.block_number).setText("+1 650-555-0177")
        screen.findViewById<Button>(R.id.add_block_number).performClick()
        screen.setShowState(3)
        screen.findViewById<EditText>(R.id.start_block_range).setText("+1 650-555-0180")
        screen.findViewById<EditText>(R.id.end_block_range).setText("+1 650-555-0189")
        // The clickable button is looked up inside the view that findViewById returns under the
        // same id.
        ViewBindings.findChildViewById<Button>(screen.findViewById(R.id.add_range_of_numbers), R.id.add_range_of_numbers)!!.performClick()
        // Polls up to 50 times, 20 ms apart, idling the main looper while fewer than two block
        // entries exist; the loop keeps sleeping even after both are in.
        repeat(50) {
            if (runBlocking { app.blockListRepository.getBlockList(statusId) }.size < 2) shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        controller.pause().stop().destroy()

        // The first sender matches the single entry, and 0185 lies inside 0180 to 0189. The third
        // sender has 16 digits, which the test expects the default long-number rule to skip.
        postSms("+1 650-555-0177")
        postSms("+1 650-555-0185")
        postSms("+1650555010012345")

        assertNull(sentReply())
        assertEquals(0, reportRows())
    }
}
