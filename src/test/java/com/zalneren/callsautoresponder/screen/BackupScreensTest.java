/*
 * Drives the backup upload screen and the restore screen through their buttons, against a local
 * Drive server started for each test on a temporary folder. setUp clears the database left by
 * other tests, grants the account and contacts permissions, points the app preferences at the
 * server's URL and stores one status so the backup has content; tearDown stops the server and
 * empties the JobIntentService enqueuer map. openBackupStore reaches the store screen through its
 * drawer entry, gives it an account name and presses the backup button, so each test starts with
 * an upload under way. The server's errorCode field chooses between the failed and the successful
 * path, and awaitText polls because results arrive off the main thread.
 */
package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.viewmodel.BackupTest;
import com.zalneren.smsautoreplytextmessagepro.R;

import androidx.core.app.JobIntentService;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import network.DriveServerStub;
import unnamed.StatusEntity;

/** Jobs 19 and 20 on their screens, against the local Drive stand-in (the account is already chosen). */
@RunWith(RobolectricTestRunner.class)
public class BackupScreensTest {
    /**
     * The server is started on a folder inside this one, and the restore test reads the stored
     * .bin file's length from it, so both must be the same folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private CallsAutoresponderApplication app;
    /**
     * A new server is created in setUp and stopped in tearDown, so no stored backup carries over
     * from one test to the next.
     */
    private DriveServerStub drive;
    private File driveFolder;

    @Before
    public void setUp() throws Exception {
        app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        BackupTest.closeOtherTestsDatabase();
        shadowOf(app).grantPermissions("android.permission.GET_ACCOUNTS", "android.permission.READ_CONTACTS");
        driveFolder = folder.newFolder("drive");
        drive = new DriveServerStub(0, driveFolder).start();
        // commit writes the preference synchronously, so the server URL is in place before any
        // screen opens and reads it.
        CallsAutoresponderApplication.getPreferences(app).edit().putString("drive_root_url", drive.url()).commit();
        // The insert runs on its own thread and get() blocks until it ends, keeping database work
        // off the main thread, where Room refuses queries by default; it leaves one status for the
        // backup to carry.
        Executors.newSingleThreadExecutor().submit(() -> app.getDatabase().statusDao().insert(new StatusEntity(null, 1, "Away"))).get();
    }

    @After
    public void tearDown() {
        drive.stop();
        // the restore enqueues the status job: JobIntentService keeps this test's scheduler for later tests otherwise
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
    }

    /**
     * The drawer entry at index 5 must resolve to BackupStore; the returned intent then builds the
     * screen, and the account name goes into that activity's own preferences file before the
     * backup press starts the upload.
     */
    private static BackupStore openBackupStore() {
        Intent opened = StartTest.openFromDrawer(5);
        assertEquals(BackupStore.class.getName(), opened.getComponent().getClassName());
        BackupStore store = Robolectric.buildActivity(BackupStore.class, opened).setup().get();
        store.getPreferences(0).edit().putString("accountName", "user@example.com").commit();
        store.findViewById(R.id.btn_backup).performClick();
        return store;
    }

    /**
     * Polls with StartTest.waitFor until the text equals the resource string, then returns the
     * current text, so if the wait gives up the caller's assertEquals reports what was actually
     * shown.
     */
    private String awaitText(TextView view, int expected) throws InterruptedException {
        StartTest.waitFor(() -> view.getText().toString().equals(app.getString(expected)));
        return view.getText().toString();
    }

    @Test
    public void uploadErrorShowsOnBackupStore() throws Exception {
        // Set before the screen opens, so the upload that openBackupStore starts ends in
        // backup_upload_error and the backup button turns into Close.
        drive.errorCode = 403;
        BackupStore store = openBackupStore();
        TextView description = store.findViewById(R.id.backup_description);
        assertEquals(app.getString(R.string.backup_upload_error), awaitText(description, R.string.backup_upload_error));
        assertEquals(app.getString(R.string.btn_close), ((TextView) store.findViewById(R.id.btn_backup)).getText().toString());

        // Close, then the app writes on: the database is still open
        store.findViewById(R.id.btn_backup).performClick();
        // After Close has finished the screen, a new insert and an existsByName check on fresh
        // threads show the database connection can still be written and read.
        assertTrue(store.isFinishing());
        Executors.newSingleThreadExecutor().submit(() -> app.getDatabase().statusDao().insert(new StatusEntity(null, 1, "Back soon"))).get();
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> app.getDatabase().statusDao().existsByName("Back soon")).get());
    }

    /** BackupRestore has no launcher in the present code (see README); it is opened directly. */
    @Test
    public void storedBackupIsFoundAndRestoredOnRestoreScreen() throws Exception {
        // A first, successful upload leaves a stored file on the server for the restore screen to
        // find.
        BackupStore store = openBackupStore();
        TextView description = store.findViewById(R.id.backup_description);
        assertEquals(app.getString(R.string.backup_upload_sucessfull), awaitText(description, R.string.backup_upload_sucessfull));

        // Skip on a screen that restored nothing only leaves it
        BackupRestore skipped = Robolectric.buildActivity(BackupRestore.class).setup().get();
        skipped.findViewById(R.id.btn_skip).performClick();
        assertTrue(skipped.isFinishing());
        // A skip with nothing restored must not end the process; the restore path below checks the
        // opposite.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        BackupRestore restore = Robolectric.buildActivity(BackupRestore.class).setup().get();
        // getPreferences is per activity, so the restore screen needs its own copy of the account
        // name.
        restore.getPreferences(0).edit().putString("accountName", "user@example.com").commit();
        TextView button = restore.findViewById(R.id.btn_restore);
        // The first press looks up the stored backup; the button text is back at btn_restore once
        // it is found.
        button.performClick();
        assertEquals(app.getString(R.string.btn_restore), awaitText(button, R.string.btn_restore));
        // the size shown is the stored file's byte count
        long size = driveFolder.listFiles((dir, name) -> name.endsWith(".bin"))[0].length();
        // The expected text is built by putting the byte count in place of %s in the backup_size
        // string.
        assertEquals(app.getString(R.string.backup_size).replace("%s", String.valueOf(size)),
                ((TextView) restore.findViewById(R.id.backup_size)).getText().toString());
        // The second press runs the restore itself.
        button.performClick();
        TextView message = restore.findViewById(R.id.backup_message);
        assertEquals(app.getString(R.string.backup_done), awaitText(message, R.string.backup_done));
        // OK after the restore (the database is closed) leaves the task and ends the process
        restore.findViewById(R.id.btn_skip).performClick();
        assertTrue(restore.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
