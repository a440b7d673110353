/*
 * Checks behaviour shared by several screens: the locale taken from the app's chosen language, the
 * debug-mode warning dialog, the age-restriction screen's two buttons, and the file-select screen
 * handing back the database through the file provider. Before each test SettingsHandler.instance
 * is nulled so getInstance builds settings over this test's application; after each test the
 * static language and the JVM default locale are put back, since both outlive a test in the same
 * process. Activities are built with setup(), and the main looper is idled wherever a dialog
 * fragment or a click posts work.
 */
package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.db.SentListContentProvider;
import com.zalneren.callsautoresponder.viewmodel.BackupTest;
import com.zalneren.smsautoreplytextmessagepro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Executors;

import unnamed.ConfirmDialogFragment;
import unnamed.Logger2;
import unnamed.SettingsHandler;
import unnamed.StatusEntity;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
    /**
     * Read when the test object is built, before any test body runs, so restore can put the JVM
     * default back whatever a test changed.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @Before
    public void freshSettings() {
        SettingsHandler.instance = null;
    }

    @After
    public void restore() {
        CallsAutoresponderApplication.currentLanguage = null;
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void screenStartsInTheAppLanguage() {
        // Set before buildActivity, so the language is in place when the screen sets up its
        // resources; the assertion reads the first locale of the resulting configuration.
        CallsAutoresponderApplication.currentLanguage = "de";
        AgeRestrictionActivity activity = Robolectric.buildActivity(AgeRestrictionActivity.class).setup().get();
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void debugModeWarningTurnsDebugModeOff() {
        // Debug logging is switched on both in the stored db_server_log setting and in the static
        // Logger2.DEBUG flag, and show_long_debug_dialog is set so the warning is asked for.
        SettingsHandler settings = SettingsHandler.getInstance(RuntimeEnvironment.getApplication());
        settings.putBoolean("db_server_log", true, false);
        settings.putBoolean("show_long_debug_dialog", true, true);
        Logger2.DEBUG = true;

        AgeRestrictionActivity activity = Robolectric.buildActivity(AgeRestrictionActivity.class).setup().get();
        // Idling lets the dialog fragment's transaction commit, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alertdialog");
        assertEquals(34, dialog.dialogId);
        // The show flag already reads false once the dialog is up, so the warning is not shown
        // again on the next start.
        assertFalse(settings.getBoolean("show_long_debug_dialog", true));

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button and an idle for posted work, the stored setting and the static
        // flag are both off.
        assertFalse(settings.getBoolean("db_server_log", true));
        assertFalse(Logger2.DEBUG);
    }

    @Test
    public void ageRestrictionOffersTheAccountAndOnlyCloses() {
        AgeRestrictionActivity activity = Robolectric.buildActivity(AgeRestrictionActivity.class).setup().get();
        // The account button opens an ACTION_VIEW intent and leaves the screen running.
        activity.findViewById(R.id.google_account_btn).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.ok_btn).performClick();
        // OK only finishes the screen: no further activity is started, so the next started intent
        // is null.
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** The sent-list provider (created at process start on a device) holds a second connection to the database. */
    @Test
    public void fileSelectReturnsTheDatabaseAsReadableUri() throws Exception {
        CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        BackupTest.closeOtherTestsDatabase();
        // The query makes the provider open its connection; the cursor is closed at once because
        // only that open is needed.
        app.getContentResolver().query(SentListContentProvider.getBaseUri(), null, null, null, null).close();
        Executors.newSingleThreadExecutor().submit(() -> app.getDatabase().statusDao().insert(new StatusEntity(null, 1, "Driving"))).get();

        // The screen finishes during setup with RESULT_OK and the ACTION_RETURN_DBFILE intent,
        // without any user input.
        FileSelectActivity activity = Robolectric.buildActivity(FileSelectActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("com.zalneren.callsautoresponder.ACTION_RETURN_DBFILE", result.getAction());
        Uri uri = result.getData();
        assertEquals("com.zalneren.callsautoresponder.fileprovider", uri.getAuthority());
        // not closed: closing a provider stream under Robolectric needs java.io opened to it
        InputStream in = activity.getContentResolver().openInputStream(uri);
        File handed = new File(app.getCacheDir(), "handed.db");
        // The provider stream's bytes are copied to a cache file so statusesIn can open them as a
        // database; one Driving row shows the handed copy holds the write made after the
        // provider's connection was opened.
        Files.write(handed.toPath(), in.readAllBytes());
        assertEquals(1, BackupTest.statusesIn(handed, "Driving"));
    }
}
