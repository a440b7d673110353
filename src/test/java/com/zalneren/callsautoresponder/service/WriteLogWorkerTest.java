/*
 * Checks that with db_server_log set, a line logged through Logger2 ends up in the logs table as
 * the tag and text joined by a colon and a space. WorkManager is replaced by its test version
 * first so deferred work can run under Robolectric. The test then polls up to 100 times, 50 ms
 * apart, idling the main looper until the row appears, about 5 s in all.
 */
package com.zalneren.callsautoresponder.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Logger2;
import unnamed.SettingsHandler;

/** While debug mode is on, WriteLogWorker stores each log line in the logs table. */
@RunWith(RobolectricTestRunner.class)
public class WriteLogWorkerTest {
    @Before
    public void testWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void debugModeStoresLogLine() throws Exception {
        CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        SettingsHandler.getInstance(app).prefs.edit().putBoolean("db_server_log", true).commit();
        Logger2.startSession(app);
        Logger2.i("Test", "stored line");
        // The loop stops as soon as the row exists; the final assert fails if it never came.
        for (int i = 0; i < 100 && !stored(app); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(stored(app));
    }

    private static boolean stored(CallsAutoresponderApplication app) {
        // The expected message is bound as a parameter, and try-with-resources closes the cursor.
        try (Cursor c = app.getDatabase().getOpenHelper().getReadableDatabase()
                .query("SELECT _id FROM logs WHERE message = ?", new Object[]{"Test: stored line"})) {
            return c.getCount() > 0;
        }
    }
}
