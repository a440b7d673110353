/*
 * Writes rows straight into the Room database's tables through its open helper and reads them back
 * through two content providers. The contact list provider must filter by status and list type and
 * order names case-insensitively. The sent list provider must fold every row of one profile and
 * run into one row of per-kind counts. The shared database is closed after each test.
 */
package com.zalneren.callsautoresponder.db;

import static com.zalneren.callsautoresponder.viewmodel.BackupTest.closeOtherTestsDatabase;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListProvidersTest {
    private final CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        closeOtherTestsDatabase();
    }

    @Test
    public void contactListProviderAnswersTheListOfAStatus() {
        SupportSQLiteDatabase db = app.getDatabase().getOpenHelper().getWritableDatabase();
        // Four rows: two match status 5 with list type 1, one differs only in type and one only in
        // status.
        listed(db, 5, 1, "lk-b", "bob");
        listed(db, 5, 1, "lk-a", "Ann");
        listed(db, 5, 2, "lk-c", "Cid");
        listed(db, 6, 1, "lk-d", "Dan");

        // the query EditContactList makes for status 5, list type 1
        Cursor cursor = app.getContentResolver().query(ContactListContentProvider.getBaseUri(),
                new String[]{"_id", "lookup", "contact_id", "display_name", "message_id"},
                "status_id=? AND type=?", new String[]{"5", "1"}, "Upper(display_name) asc");

        // Only Ann and bob match; Cid and Dan are filtered out.
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        // Column 3 is display_name and column 1 is lookup, by the order of the projection.
        assertEquals("Ann", cursor.getString(3));
        assertEquals("lk-a", cursor.getString(1));
        cursor.moveToNext();
        assertEquals("bob", cursor.getString(3));
        cursor.close();
    }

    @Test
    public void sentListProviderGroupsByProfileAndRun() {
        SupportSQLiteDatabase db = app.getDatabase().getOpenHelper().getWritableDatabase();
        // Of the four rows for profile 1 and run 1, the two with status 2 and send type 1 give
        // count_2 = 2, the status 3 row gives count_3 = 1, and the status 2 row with send type 3
        // gives count_6 = 1.
        sent(db, 1, 1, 2, 1);
        sent(db, 1, 1, 2, 1);
        sent(db, 1, 1, 2, 3);
        sent(db, 1, 1, 3, 1);
        // This row and the next differ in run or profile, so the selection leaves them out.
        sent(db, 1, 2, 2, 1);
        sent(db, 2, 1, 2, 1);

        Cursor cursor = app.getContentResolver().query(SentListContentProvider.getBaseUri(), null,
                "s.profile_id=? AND s.run_id=?", new String[]{"1", "1"}, null);

        // One row for the profile and run pair, however many reports it holds.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("count_2"))); // sent SMS
        assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("count_3"))); // errors
        assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("count_6"))); // sent WhatsApp
        cursor.close();
    }

    /**
     * contact_id and message_id are written as 0 because the assertions never read them.
     */
    private static void listed(SupportSQLiteDatabase db, int statusId, int listType, String lookup, String name) {
        ContentValues values = new ContentValues();
        values.put("status_id", statusId);
        values.put("list_type", listType);
        values.put("lookup", lookup);
        values.put("contact_id", 0);
        values.put("display_name", name);
        values.put("message_id", 0);
        db.insert("contact_lists_2", SQLiteDatabase.CONFLICT_NONE, values);
    }

    /**
     * Adds one sent-report row stamped with the current time; only profile, run, status and send
     * type vary between calls.
     */
    private static void sent(SupportSQLiteDatabase db, int profileId, int runId, int status, int sendType) {
        ContentValues values = new ContentValues();
        values.put("profile_id", profileId);
        values.put("run_id", runId);
        values.put("status", status);
        values.put("send_type", sendType);
        values.put("status_name", "Busy");
        values.put("message", 1);
        values.put("error_type", 0);
        values.put("status_type", 1);
        values.put("subscription_id", 0);
        values.put("sending_time", System.currentTimeMillis());
        db.insert("sending_mms_v2", SQLiteDatabase.CONFLICT_NONE, values);
    }
}
