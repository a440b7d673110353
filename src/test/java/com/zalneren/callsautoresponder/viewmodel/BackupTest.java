/*
 * Exercises DbBackupViewModel's store, restore and search against a DriveServerStub. The stub
 * keeps uploads in a temporary folder and its URL is written into preferences as drive_root_url.
 * Each setup closes any Room instance another test left open, starts the stub, and gives the view
 * model a StorageRequest with an account name. Results arrive as LiveData values set from
 * background work, so await polls the main looper until one appears. Static helpers run Room calls
 * off the main thread and count statuses in a database file opened read-only.
 */
package com.zalneren.callsautoresponder.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase;
import com.zalneren.callsautoresponder.db.SentListContentProvider;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import network.DriveServerStub;
import unnamed.StatusEntity;
import unnamed.StorageRequest;
import viewstate.BackupRestoreItem;
import viewstate.BackupStoreItem;

/** Jobs 19 and 20 through DbBackupViewModel against the local Drive stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private CallsAutoresponderApplication app;
    private DriveServerStub drive;
    private File driveFolder;
    private DbBackupViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        // Runs before the view model exists, so the database it opens belongs to this test's
        // files.
        closeOtherTestsDatabase();
        driveFolder = folder.newFolder("drive");
        drive = new DriveServerStub(0, driveFolder).start();
        CallsAutoresponderApplication.getPreferences(app).edit().putString("drive_root_url", drive.url()).commit();
        viewModel = new DbBackupViewModel(app);
        StorageRequest credential = new StorageRequest();
        credential.setAccountName("user@example.com");
        viewModel.setCredential(credential);
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), until the LiveData holds a value; returns
     * null if none came.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    /** Room refuses the main thread. */
    public static <T> T io(Callable<T> call) throws Exception {
        // Each call makes a new single-thread executor and blocks on the future; an exception from
        // the call comes back wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** Room's instance is static: one that another test left open belongs to that test's files. */
    public static void closeOtherTestsDatabase() {
        if (CallsAutoresponderDataBase.instance != null) {
            CallsAutoresponderDataBase.instance.close();
            CallsAutoresponderDataBase.instance = null;
        }
    }

    /** The statuses of that name in a database file, read as another app or Drive would read it. */
    public static int statusesIn(File file, String name) {
        // Opening the file directly with OPEN_READONLY checks the bytes actually stored, without
        // going through Room.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT _id FROM statuses WHERE name = ?", new String[]{name})) {
            // getCount is the number of matching rows, 0 when no status has that name.
            return cursor.getCount();
        } finally {
            db.close();
        }
    }

    /** The sent-list provider (created at process start on a device) holds a second connection to the database. */
    @Test
    public void backupThenRestoreBringsRowsBack() throws Exception {
        // Querying once makes the provider open its connection before the backup runs.
        app.getContentResolver().query(SentListContentProvider.getBaseUri(), null, null, null, null).close();
        StatusEntity status = new StatusEntity(null, 1, "In a meeting");
        // insert returns the new row id as a long, narrowed to int for deleteById.
        int id = io(() -> (int) app.getDatabase().statusDao().insert(status));

        viewModel.storeAppData();
        BackupStoreItem stored = await(viewModel.getStoreState());
        assertEquals(BackupStoreItemState.BACKUP_STORED, stored.status);
        assertEquals(1, drive.files().size());
        // files() maps file id to name; the single upload is the named database, and its body sits
        // in the folder as that id plus .bin.
        assertTrue(drive.files().containsValue("serialized_autoresponses.db"));
        String uploaded = drive.files().keySet().iterator().next();
        assertEquals(1, statusesIn(new File(driveFolder, uploaded + ".bin"), "In a meeting"));

        // Deleting the status first means only the restore can bring it back.
        io(() -> app.getDatabase().statusDao().deleteById(id));
        assertFalse(io(() -> app.getDatabase().statusDao().existsByName("In a meeting")));

        // another file of the app data space, listed after the backup, is skipped
        File other = new File(driveFolder, "other.json");
        java.nio.file.Files.write(other.toPath(), "{\"id\":\"other\",\"name\":\"notes.txt\",\"size\":\"1\"}".getBytes());
        // Its metadata names a different file, and dating it 0 sets it apart from the backup in
        // the listing.
        other.setLastModified(0);
        viewModel.restoreAppData();
        // await returns on the first value, which may not be the last one. The sleep and idle let
        // the restore finish before its status is read.
        await(viewModel.getSearchState());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BackupRestoreItemState.BACKUP_RESTORED, viewModel.getSearchState().getValue().status);
        assertTrue(io(() -> app.getDatabase().statusDao().existsByName("In a meeting")));
    }

    @Test
    public void searchWithNoBackupFindsNothing() throws Exception {
        viewModel.searchAppData();
        BackupRestoreItem found = await(viewModel.getSearchState());
        // BackupRestore shows "No backup was found" for size 0 (SwitchCallback case 3)
        assertEquals(BackupRestoreItemState.BACKUP_FOUND, found.status);
        // Long.valueOf makes assertEquals compare two Long objects, since size is compared as a
        // Long.
        assertEquals(Long.valueOf(0), found.size);
        assertNull(found.time);
    }
}
