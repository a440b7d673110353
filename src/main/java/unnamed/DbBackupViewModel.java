/*
 * Backs up and restores the app's SQLite database file through the Google Drive app data folder.
 * initGoogleAccount must run first, because it builds the Drive client that both transfer methods
 * read from the drive field. storeFileOnGoogleDrive closes the database, uploads its file and then
 * deletes every other file in that folder, so only this run's upload is kept unless the cleanup
 * fails. restoreDataBase downloads a chosen Drive file into a side file and renames it over the
 * database file. The view model's coroutine scope is cancelled in onCleared.
 */
package unnamed;

import android.app.Application;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class DbBackupViewModel extends AndroidViewModelBase {
    /**
     * Built once in the static block below, which registers this class with its initializer.
     */
    public static final ViewModelFactoryMap factory;

    public final CoroutineScopeHandle scope = ScopesKt.createScope(ContextKt.plus(SupervisorJobs.create(),
            DispatcherProvider.dispatcher));

    /**
     * Null until initGoogleAccount runs; the upload and restore methods dereference it without a
     * check, so that call must come first.
     */
    public Drive drive;

    public final ObservableValue restoreResult = new ObservableValue();
    public final ObservableValue backupResult = new ObservableValue();

    public DbBackupViewModel(Application application) {
        super(application);
    }

    @Override
    public final void onCleared() {
        ScopesKt.cancelScope(scope);
    }

    public final void initGoogleAccount(StorageRequest storageRequest) {
        // The client is built only once; later calls, even with another credential, keep the first
        // client.
        if (drive == null) {
            AppLog.debug("DbBackupViewModel", "initGoogleAccount credential:" + storageRequest);
            DriveHttpTransport httpTransport = new DriveHttpTransport();
            DriveJsonFactory jsonFactory = JsonFactoryHolder.instance;

            drive = new Drive.Builder(httpTransport, jsonFactory, storageRequest)
                    .setApplicationName(((CallsAutoresponderApplication) application).getString(R.string.app_name))
                    .build();
        }
    }

    /**
     * Requires drive to be set. Throws IOException if the download fails or the rename fails; in
     * either case the database file is not replaced.
     */
    public static final void restoreDataBase(DbBackupViewModel dbBackupViewModel,
                                        File googleDriveFile) throws IOException {
        AppLog.debug("DbBackupViewModel", "RestoreAppDataRequestTask.restoreDataBase file: " + googleDriveFile.getName() +
                " size=" + googleDriveFile.getSize());

        CallsAutoresponderApplication app = CallsAutoresponderApplication.instance;
        Application context = dbBackupViewModel.application;
        // Uses the same database name as storeFileOnGoogleDrive, resolved from the view model's
        // application.
        java.io.File dbFile = ParentActivityResolver.resolveContext(context).getDatabasePath("autoresponses.db");

        AppLog.debug("DbBackupViewModel", "restoreFile");

        OutputStream outputStream = null;
        // Side file next to the database, for example autoresponses.db becomes
        // autoresponses.db.restore.
        java.io.File tmpFile = new java.io.File(dbFile.getPath() + ".restore");
        try {
            // The download goes to a separate file, which replaces the current database file only
            // after all bytes have arrived.
            outputStream = new FileOutputStream(tmpFile);

            Drive drive1 = dbBackupViewModel.drive;
            // Streams the file's media content, not its metadata, by id into the side file.
            drive1.files().get(googleDriveFile.getId()).executeMediaAndDownloadTo(outputStream);

            outputStream.flush();
            // Closed before the rename so every byte is written first; the second close in finally
            // is harmless, because closing a FileOutputStream again does nothing.
            outputStream.close();
            // renameTo reports failure by returning false rather than throwing, so the failure is
            // turned into an IOException here.
            if (!tmpFile.renameTo(dbFile)) {
                throw new IOException("Cannot replace database file " + dbFile.getAbsolutePath());
            }
            AppLog.debug("DbBackupViewModel", "Restore file finished.");
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }

    }

    /**
     * Requires drive to be set, and context must be the CallsAutoresponderApplication because it
     * is cast below. Upload failures propagate as IOException; failures while deleting older
     * backups are only logged.
     */
    public static final void storeFileOnGoogleDrive(DbBackupViewModel dbBackupViewModel, Application context)
            throws IOException {
        AppLog.debug("DbBackupViewModel", "storeFileOnGoogleDrive");
        ArrayList files = new ArrayList();

        CallsAutoresponderApplication app = (CallsAutoresponderApplication)context;

        AppLog.debug("DbBackupViewModel", "storeDbFile");

        AppDatabaseBase database = app.getDatabase();
        if (database != null) {
            ValueTriple closeState = database.closeState;
            boolean closing;
            synchronized (closeState) {
                // compareAndSet under the lock lets only the caller that switches the flag from
                // false to true perform the close; a later caller sees true and skips it.
                closing = ((AtomicBoolean) closeState.third).compareAndSet(false, true);
            }
            // closes the database once no references to it remain
            if (closing) {
                AtomicInteger references = (AtomicInteger) closeState.second;
                // An empty loop that spins until the reference counter reaches zero, and only then
                // runs the close action.
                while (references.get() != 0) {}
                ((NoArgAction) closeState.first).invoke();
            }
        }

        CallsAutoresponderApplication app2 = CallsAutoresponderApplication.instance;
        java.io.File dbFile = ParentActivityResolver.resolveContext(app).getDatabasePath("autoresponses.db");

        AppLog.debug("DbBackupViewModel", "dbFile " + dbFile.getAbsolutePath()
                + " exist: " + dbFile.exists() + " size: " + dbFile.length());

        // Every backup gets the same name; Drive allows several files with one name, so older
        // copies are told apart and removed by id below.
        String fileName = "serialized_autoresponses.db";
        String mimeType = "application/x-sqlite3";
        String filePath = dbFile.toString();
        File googleDriveFile = null;

        AppLog.debug("DbBackupViewModel", "storeDbFile name=" + fileName + " mimeType=" + mimeType +
                " filePath=" + filePath);

        File fileMetaData = new File();
        fileMetaData.setName(fileName);
        fileMetaData.setMimeType(mimeType);
        // appDataFolder is Drive's hidden per-app folder, which the user does not see in the Drive
        // interface.
        fileMetaData.setParents(Converter.singleList("appDataFolder"));

        DatabaseFileContent content = new DatabaseFileContent(dbFile);

        Drive drive = dbBackupViewModel.drive;

        // Only the id field is requested back, and that id is what the cleanup loop compares
        // against.
        googleDriveFile =
                drive.files().create(fileMetaData, content).setFields("id").execute();
        AppLog.debug("DbBackupViewModel", "storeFile File ID: " + googleDriveFile.getId() +
                " length=" + dbFile.length());

        // This list holds the files uploaded in this run; anything else found in the folder is
        // treated as stale.
        files.add(googleDriveFile);

        AppLog.debug("DbBackupViewModel", "removePrevStoredFiles");

        try {
            Drive drive1 = dbBackupViewModel.drive;

            // Lists the app data folder 20 files per page, fetching only ids and the next page
            // token.
            Drive.Files.List list = drive1.files().list().setSpaces("appDataFolder")
                    .setFields("nextPageToken, files(id)").setPageSize(20);

            Drive drive2 = dbBackupViewModel.drive;

            Drive.Files files2 = drive2.files();

            do {
                FileList fileList = (FileList) list.execute();
                if (fileList != null && fileList.getFiles() != null) {
                    for (File iterGoogleDriveFile : fileList.getFiles()) {
                        AppLog.debug("DbBackupViewModel", "Found file: id=" + iterGoogleDriveFile.getId());

                        if (!isExistById(files, iterGoogleDriveFile)) {
                            AppLog.debug("DbBackupViewModel", "Delete from Google Drive file: id=" +
                                    iterGoogleDriveFile.getId());

                            // удалить все файлы которые не были добавлены в файлы этого запуска
                            files2.delete(iterGoogleDriveFile.getId()).execute();
                        }
                    }
                    // Advances to the next page; a null or empty token ends the do-while loop.
                    list.setPageToken(fileList.getNextPageToken());
                }
            } while (list.getPageToken() != null && list.getPageToken().length() > 0);
        } catch (Exception e) {
            // A cleanup error is logged and swallowed, so the upload above still stands.
            AppLog.error("DbBackupViewModel", "removePrevStoredFiles ioe=" + e.getMessage());
        }

    }

    /**
     * Linear scan that returns true on the first element whose id equals the given file's id, and
     * false for an empty list.
     */
    public static boolean isExistById(ArrayList files, File file) {
        Iterator iterator = files.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();

            if (Equality.areEqual(((File) element).getId(), file.getId())) {
                AppLog.debug("DbBackupViewModel", "isExistById: file=" + file.getId() + " true");
                return true;
            }
        }

        AppLog.debug("DbBackupViewModel", "isExistById: file=" + file.getId() + " false. default.");
        return false;
    }

    static {
        // Registers this class with its initializer and copies the registrations into the static
        // factory map.
        ResourceHolder initializerBuilder = new ResourceHolder(16);
        QueryDispatcher dispatchToSerial = new QueryDispatcher(8);

        initializerBuilder.addInitializer(KClassFactory.classOf(DbBackupViewModel.class), dispatchToSerial);

        factory = initializerBuilder.copyInitializers();
    }
}
