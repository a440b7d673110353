/*
 * Writes three sent replies straight into the sending_mms_v2 table through the open helper's
 * writable database (Ann and Bob in run 1, Cid in run 2, all for profile 1) and drives the
 * SentList screen over them. The screen loads its rows through the sent-list provider on a worker,
 * so shown polls until the adapter holds the expected count. Tests cover a single run opened from
 * its intent, deleting a checked run, and the hidden export button. The database is closed after
 * each test.
 */
package com.zalneren.callsautoresponder.screen;

import static com.zalneren.callsautoresponder.viewmodel.BackupTest.closeOtherTestsDatabase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.smsautoreplytextmessagepro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older sent list over the sent-list provider. */
@RunWith(RobolectricTestRunner.class)
public class SentListTest {
    private final CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
    private SupportSQLiteDatabase db;

    @Before
    public void putReplies() {
        // Raw writes skip the DAOs, putting the rows in the same database the provider reads.
        db = app.getDatabase().getOpenHelper().getWritableDatabase();
        sent(1, 1, "Ann", 3000);
        sent(1, 1, "Bob", 2000);
        sent(1, 2, "Cid", 1000);
    }

    @After
    public void closeDatabase() {
        closeOtherTestsDatabase();
    }

    @Test
    public void runOpenedFromItsIntentShowsItsReplies() throws Exception {
        // Ann's status goes from 2 to 3 and shows as Error, while Bob keeps 2 and shows Sent; rows
        // come newest first, so Ann (3000) is at position 0 and Bob (2000) at 1.
        db.execSQL("UPDATE sending_mms_v2 SET status=3 WHERE display_name='Ann'");
        // The putExtra overloads fix the types, profile_id as long and run_id as int; they must
        // match the getters the screen reads them with.
        Intent intent = new Intent(app, SentList.class).putExtra("profile_id", 1L).putExtra("run_id", 1);
        ListView list = shown(Robolectric.buildActivity(SentList.class, intent).setup().get(), 2);

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.recipient)).getText().toString());
        assertEquals("SMS", ((TextView) row.findViewById(R.id.send_type)).getText().toString());
        assertEquals("Sent", ((TextView) row.findViewById(R.id.state)).getText().toString());
        View failed = list.getAdapter().getView(0, null, list);
        assertEquals("Error", ((TextView) failed.findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void deleteModeRemovesTheCheckedRun() throws Exception {
        // Without extras the screen shows one row per run: runs 1 and 2 give two rows.
        SentList screen = Robolectric.buildActivity(SentList.class).setup().get();
        ListView list = shown(screen, 2);

        screen.turnDeleteOnButton.performClick();
        View firstRun = list.getAdapter().getView(0, null, list);
        // Checking the first row's box and pressing delete removes run 1, both Ann and Bob,
        // leaving only Cid's row with run_id 2.
        firstRun.findViewById(R.id.delete_id).performClick();
        screen.deleteButton.performClick();

        shown(screen, 1);
        Cursor left = db.query("SELECT run_id FROM sending_mms_v2");
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals(2, left.getInt(0));
        left.close();
    }

    @Test
    public void exportIsRefusedInThisVariant() {
        SentList screen = Robolectric.buildActivity(SentList.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.export_btn).getVisibility());
    }

    /** Waits for the list's query (AsyncQueryHandler's worker) to show count rows. */
    private static ListView shown(SentList screen, int count) throws InterruptedException {
        ListView list = screen.findViewById(R.id.list);
        // At most 300 tries 10 ms apart, about 3 s; the assert after the loop fails with the count
        // actually shown.
        for (int i = 0; i < 300 && (list.getAdapter().getCount() != count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getCount());
        return list;
    }

    /**
     * Each row gets status 2, send_type 1 and a phone number ending in the run id, so run 1 gives
     * "+15550101".
     */
    private void sent(int profileId, int runId, String name, long time) {
        ContentValues values = new ContentValues();
        values.put("profile_id", profileId);
        values.put("run_id", runId);
        values.put("status", 2);
        values.put("send_type", 1);
        values.put("status_name", "Busy");
        values.put("phone_number", "+1555010" + runId);
        values.put("display_name", name);
        values.put("message", 1);
        values.put("error_type", 0);
        values.put("status_type", 1);
        values.put("subscription_id", 0);
        values.put("sending_time", time);
        db.insert("sending_mms_v2", SQLiteDatabase.CONFLICT_NONE, values);
    }
}
