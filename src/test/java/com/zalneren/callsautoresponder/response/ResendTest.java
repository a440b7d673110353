/*
 * Stores a message and sent-report rows through DatabaseManager's raw SQLiteDatabase, then calls
 * MessageSender's resend methods. It then runs by hand the services those calls start: first
 * SendMmsService, then the TransactionService it starts. The last multipart text seen by SIM 1's
 * shadow SmsManager shows what was sent, and the report's status column shows whether the row
 * became 2. One test resends a single report, the other resends a whole run.
 */
package com.zalneren.callsautoresponder.response;

import static com.zalneren.callsautoresponder.viewmodel.BackupTest.closeOtherTestsDatabase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SmsManager;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.callreceiver.MessageSender;
import com.zalneren.callsautoresponder.db.DatabaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/** A failed reply of the reports is sent again through SmsManager and marked sent. */
@RunWith(RobolectricTestRunner.class)
public class ResendTest {
    private final CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
    /**
     * The field initializer runs again for each test, so each test's database belongs to that
     * test's application.
     */
    private final SQLiteDatabase db = DatabaseManager.getInstance(app).getDatabase();

    @After
    public void closeDatabase() {
        closeOtherTestsDatabase();
    }

    /**
     * Returns the new message row id, which report rows point at through their message column.
     */
    private long message(String text) {
        ContentValues values = new ContentValues();
        values.put("_type", 1);
        values.put("_message", text);
        values.put("_statusId", 1);
        return db.insertOrThrow("messages", null, values);
    }

    /**
     * Returns the new report id cast to int; these tests store 3 or 4 for failed replies and 2 for
     * sent ones.
     */
    private int report(long messageId, String phone, int runId, int status) {
        ContentValues values = new ContentValues();
        values.put("profile_id", 1);
        values.put("phone_number", phone);
        values.put("send_type", 1);
        values.put("message", messageId);
        values.put("status", status);
        values.put("run_id", runId);
        values.put("error_type", 0);
        values.put("status_type", 1);
        // SIM 1: the default SIM asks the telephony service, which Robolectric does not have
        values.put("subscription_id", 1);
        return (int) db.insertOrThrow("sending_mms_v2", null, values);
    }

    private long status(int id) {
        // longForQuery throws if no row matches the id.
        return DatabaseUtils.longForQuery(db, "SELECT status FROM sending_mms_v2 WHERE _id = ?", new String[]{String.valueOf(id)});
    }

    /** The system starts SendMmsService, which starts the transaction service. */
    private ShadowSmsManager.TextMultipartParams runStartedServices() {
        // Started services are taken in queue order, so SendMmsService's intent must be taken
        // before the one it starts.
        Intent send = shadowOf(app).getNextStartedService();
        // onHandleIntent is called directly, so the work runs on the test thread before the next
        // step.
        Robolectric.buildService(SendMmsService.class, send).create().get().onHandleIntent(send);
        Intent transaction = shadowOf(app).getNextStartedService();
        Robolectric.buildService(TransactionService.class, transaction).create().get().onHandleIntent(transaction);
        // Subscription 1 matches the reports, so this is the shadow the service sent through.
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(1)).getLastSentMultipartTextMessageParams();
    }

    @Test
    public void aFailedReplyIsSentAgainWithItsText() {
        int id = report(message("Driving, will call back"), "+15550001", 1, 3);

        MessageSender.resendErrorMessage(false, app, id, 1);

        ShadowSmsManager.TextMultipartParams sent = runStartedServices();
        assertEquals("+15550001", sent.getDestinationAddress());
        // The parts are joined because a long text may be split into several.
        assertEquals("Driving, will call back", String.join("", sent.getParts()));
        // The report has moved from 3 to 2.
        assertEquals(2, status(id));
    }

    @Test
    public void aRunResendsOnlyItsFailedReplies() {
        long text = message("In a meeting");
        int failed = report(text, "+15550002", 1, 4);
        int sentBefore = report(text, "+15550003", 1, 2);
        int otherRun = report(text, "+15550004", 2, 3);

        // Run 1 holds a failed row (4) and a sent row (2); run 2's failed row (3) is outside the
        // resend.
        MessageSender.resendErrorMessages(false, app, 1, 1);

        // Only the failed row of run 1 is sent, to its own number.
        assertEquals("+15550002", runStartedServices().getDestinationAddress());
        assertEquals(2, status(failed));
        assertEquals(2, status(sentBefore));
        // Still 3: resending run 1 leaves run 2's failure alone.
        assertEquals(3, status(otherRun));
    }
}
