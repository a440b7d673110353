/*
 * Drives the About screen through Robolectric. Seven taps on the version number open a debug
 * dialog, and its OK saves the typed user name and sets db_server_log; six taps show nothing. The
 * flash-log button turns that flag off, enqueues turn_off_debug work, asks for a file through
 * ACTION_CREATE_DOCUMENT and writes stored log rows there before a success toast. EnqueuedWork is
 * installed as a shadow, so enqueued intents can be read from its intents list.
 */
package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.service.EnqueuedWork;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SettingsHandler;

/** Seven taps on the version open the debug dialog, whose OK starts debug mode; six do not. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class AboutTest {
    @Test
    public void sevenTapsStartDebugMode() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // Seven clicks open the dialog where six do not, as the next test shows.
        for (int i = 0; i < 7; i++) {
            about.findViewById(R.id.about_version_number).performClick();
        }
        // The latest dialog is cast to the AppCompat dialog the screen shows.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.debug_user_name)).setText("tester");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the OK click finish before the preferences
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsHandler.getInstance(about).prefs.getBoolean("db_server_log", false));
        // startsWith instead of equals: the stored name may carry more after the typed text.
        assertTrue(SettingsHandler.getInstance(about).prefs.getString("debug_user_name", "").startsWith("tester"));
    }

    @Test
    public void sixTapsLeaveDebugModeOff() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        for (int i = 0; i < 6; i++) {
            about.findViewById(R.id.about_version_number).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric starts each test with no dialogs, so null means six clicks showed none.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(SettingsHandler.getInstance(about).prefs.getBoolean("db_server_log", false));
    }

    @Test
    public void flashLogStopsDebugModeAndWritesTheLogToTheChosenFile() throws Exception {
        CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the screen created below already sees debug logging on.
        SettingsHandler.getInstance(app).prefs.edit().putBoolean("db_server_log", true).commit();
        ContentValues row = new ContentValues();
        row.put("date", 1L);
        row.put("message", "About: stored line");
        // A row in the logs table gives the flash a known line to find in the written file.
        app.getDatabase().getOpenHelper().getWritableDatabase().insert("logs", SQLiteDatabase.CONFLICT_NONE, row);
        // The intents list is static and shared across tests, so it is cleared to make index 0
        // this test's work.
        EnqueuedWork.intents.clear();
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.btn_flash_log_to_file).performClick();

        // The default here is true, so the assertion passes only if false was actually stored.
        assertFalse(SettingsHandler.getInstance(about).prefs.getBoolean("db_server_log", true));
        assertEquals("turn_off_debug", EnqueuedWork.intents.get(0).getAction());
        Intent picker = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());

        File file = File.createTempFile("log", ".txt");
        // Returning a file Uri as the picker's result starts the write.
        shadowOf(about).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Polls at most 100 times, 20 ms apart, idling the main looper each time, until a toast
        // appears, since the write completes on another thread.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The file must hold the log row's message text.
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("About: stored line"));
        assertEquals(about.getString(R.string.flash_log_sucess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitWebOpensTheCompanyPage() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.btn_visit_web).performClick();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URL comes from the our_company_url string resource.
        assertEquals(about.getString(R.string.our_company_url), view.getDataString());
    }
}
