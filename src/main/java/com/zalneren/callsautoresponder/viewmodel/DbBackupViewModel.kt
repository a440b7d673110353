/*
 * Backs up and restores the app's SQLite database through the Google Drive appDataFolder, running
 * each Drive job in a background coroutine and reporting the outcome as a LiveData item. A Drive
 * client must be built first with initGoogleAccount or setCredential. Until then a search reports
 * an empty backup, and a restore or upload fails with an error state. Storing checkpoints the
 * database, uploads it under a fixed name, and then deletes every other file in the folder.
 * Searching sums the sizes of the folder's files, and restoring closes the local databases and
 * downloads the file with that fixed name over autoresponses.db. Search and restore share one
 * LiveData; upload has its own.
 */
package com.zalneren.callsautoresponder.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.FileContent
import com.google.api.client.util.DateTime
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.DatabaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.Logger2 as AppLog
import unnamed.StorageRequest
import unnamed.StatusHandlerUtils
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.zalneren.smsautoreplytextmessagepro.R
import viewstate.BackupRestoreItem
import viewstate.BackupStoreItem
import java.io.FileOutputStream
import java.io.IOException

class DbBackupViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Whatever key or modelClass is asked for, the factory builds a DbBackupViewModel around
         * the given application, and the SavedStateHandle is not passed on.
         */
        fun createFactory(application: CallsAutoresponderApplication): AbstractSavedStateViewModelFactory {
            return object : AbstractSavedStateViewModelFactory() {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    // This unchecked cast only holds when modelClass is DbBackupViewModel or one
                    // of its supertypes.
                    return DbBackupViewModel(application) as T
                }
            }
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the other jobs in this scope, and
     * Dispatchers.Default keeps the blocking Drive calls off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * These are written from background coroutines, so every update goes through postValue.
     * searchAppData and restoreAppData both report to searchState, and storeAppData reports to
     * storeState.
     */
    private val searchState = MutableLiveData<BackupRestoreItem>()
    private val storeState = MutableLiveData<BackupStoreItem>()

    /**
     * This is a public field, so Java code can read or set it directly. It stays null until
     * initGoogleAccount builds a client.
     */
    @JvmField
    var drive: Drive? = null

    /**
     * Builds a client only when none exists, so a later call with a different credential changes
     * nothing; setCredential clears the field first so the new credential takes effect.
     */
    fun initGoogleAccount(credential: StorageRequest?) {
        if (drive == null) {
            AppLog.debug("DbBackupViewModel", "initGoogleAccount credential:" + credential)
            // The root URL comes from the "drive_root_url" preference when it is set, otherwise
            // from the string resource of the same name.
            drive = Drive.Builder(
                NetHttpTransport(),
                GsonFactory.getDefaultInstance(),
                credential
            )
                .setApplicationName(getApplication<CallsAutoresponderApplication>().getString(R.string.app_name))
                .setRootUrl(CallsAutoresponderApplication.getPreferences(getApplication()).getString("drive_root_url", null)
                    ?: getApplication<CallsAutoresponderApplication>().getString(R.string.drive_root_url))
                .build()
        }
    }

    /** The screens hand over the account credential before each search, restore or upload. */
    fun setCredential(credential: StorageRequest?) {
        // Clearing the client first makes initGoogleAccount build a new one with this credential
        // instead of keeping the old client.
        drive = null
        initGoogleAccount(credential)
    }

    /**
     * Lists the appDataFolder space page by page, then posts a single BACKUP_FOUND item with a
     * time and the summed size, or an error item.
     */
    fun searchAppData() {
        AppLog.debug("DbBackupViewModel", "searchAppData")
        scope.launch {
            try {
                var backupTime: DateTime? = null
                var backupSize: Long = 0

                var result: FileList?
                val files = drive?.files()
                // Only these fields come back, at 20 files per page; nextPageToken drives the
                // paging loop below.
                val request = files?.list()?.setSpaces("appDataFolder")
                    ?.setFields("nextPageToken, files(id, name, mimeType, modifiedTime, size)")
                    ?.setPageSize(20)

                // If drive is null, request and result stay null, the loop runs once, and
                // BACKUP_FOUND is posted with no time and a size of 0.
                do {
                    result = request?.execute()
                    if (result != null) {
                        for (file in result.files) {
                            AppLog.debug(
                                "DbBackupViewModel",
                                "Found file: " + file.name + " crTime=" + file.createdTime + " size=" + file.getSize()
                            )
                            // Only the first listed file sets backupTime; later files don't
                            // overwrite it.
                            if (backupTime == null) {
                                backupTime = file.modifiedTime
                            }
                            // Sizes add up across all files and pages; for example, files of 4096
                            // and 1024 bytes give 5120.
                            backupSize += file.getSize()
                        }
                        // The last page has no nextPageToken, and that ends the loop.
                        request?.pageToken = result.nextPageToken
                    }
                } while ((request?.pageToken?.length ?: 0) > 0)
                AppLog.debug(
                    "DbBackupViewModel",
                    "searchFilesInAppDataFolder backupTime=$backupTime backupSize=$backupSize"
                )
                searchState.postValue(
                    BackupRestoreItem(
                        BackupRestoreItemState.BACKUP_FOUND,
                        backupTime, backupSize, null
                    )
                )
            } catch (e: UserRecoverableAuthIOException) {
                // This narrower type is caught before the general Exception. The exception travels
                // inside the item so observers can act on it, while the ERROR item below carries
                // none.
                AppLog.error(
                    "DbBackupViewModel",
                    "searchFilesInAppDataFolder catch UserRecoverableAuthIOException: " + e.message, e
                )
                searchState.postValue(
                    BackupRestoreItem(
                        BackupRestoreItemState.AUTH_IO_ERROR,
                        null, null, e
                    )
                )
            } catch (e: Exception) {
                AppLog.error("DbBackupViewModel", "searchFilesInAppDataFolder catch Exception: " + e.message, e)
                searchState.postValue(
                    BackupRestoreItem(
                        BackupRestoreItemState.ERROR,
                        null, null, null
                    )
                )
            }
        }
    }

    /**
     * Returns true when the list holds a file with the same Drive id. A null list counts as no
     * match.
     */
    private fun isExistById(files: ArrayList<File>?, file: File?): Boolean {
        if (files == null) {
            AppLog.debug("DbBackupViewModel", "isExistById: file=" + (file?.id ?: "null") + " false : empty array")
            return false
        }
        for (f in files) {
            if (f.id == file!!.id) {
                AppLog.debug("DbBackupViewModel", "isExistById: file=" + file.id + " true")
                return true
            }
        }
        AppLog.debug("DbBackupViewModel", "isExistById: file=" + (file?.id ?: "null") + " false. default.")
        return false
    }

    /**
     * Lists only ids in appDataFolder and deletes every file whose id is not in files. For
     * example, if files holds the new upload X and the folder holds X, Y and Z, then Y and Z are
     * deleted. Any failure is logged and swallowed, so the caller carries on as if the cleanup had
     * finished.
     */
    private fun removePrevStoredFiles(files: ArrayList<File>?) {
        AppLog.debug("DbBackupViewModel", "removePrevStoredFiles")
        try {
            val request =
                drive!!.files().list().setSpaces("appDataFolder")
                    .setFields("nextPageToken, files(id)").setPageSize(20)
            val files1 = drive!!.files()
            do {
                val result = request.execute()
                if (result != null && result.files != null) {
                    for (file in result.files) {
                        AppLog.debug("DbBackupViewModel", "Found file: id=" + file.id)
                        if (!isExistById(files, file)) {
                            AppLog.debug("DbBackupViewModel", "Delete from Google Drive file: id=" + file.id)
                            // Each delete is its own blocking request to Drive.
                            files1.delete(file.id).execute()
                        }
                    }
                    request.pageToken = result.nextPageToken
                }
            } while (request.pageToken != null && request.pageToken.length > 0)
        } catch (e: Exception) {
            AppLog.error("DbBackupViewModel", "removePrevStoredFiles ioe=" + e.message, e)
        }
    }

    /**
     * Search all files in app folder, and restore only DB.
     */
    fun restoreAppData() {
        AppLog.debug("DbBackupViewModel", "restoreAppData")
        scope.launch {
            try {
                var result: FileList
                // Stays false unless some page holds a file named serialized_autoresponses.db, and
                // it decides whether RESTORE_ERROR is posted at the end.
                var restored = false
                // drive!! throws when no client was built, and the catch below reports that as
                // RESTORE_ERROR.
                val request = drive!!.files().list().setSpaces("appDataFolder")
                    .setFields("nextPageToken, files(id, name, mimeType, modifiedTime, size)")
                    .setPageSize(20)
                do {
                    result = request.execute()
                    for (file in result.files) {
                        AppLog.debug(
                            "DbBackupViewModel", "Found file:" + file.name + " mimeType=" + file.mimeType + " modifiedTime="
                                    + file.modifiedTime + " id=" + file.id + " size=" + file.getSize()
                        )
                        // Only the name written by storeDbFile is restored. Each restored database
                        // posts its own state, and postValue may coalesce them, so observers can
                        // see just the last one.
                        if (file.name == "serialized_autoresponses.db") {
                            restoreDbFile(file)
                            restored = true
                            searchState.postValue(
                                BackupRestoreItem(
                                    BackupRestoreItemState.BACKUP_RESTORED,
                                    null, null, null
                                )
                            )
                        } else {
                            AppLog.debug("DbBackupViewModel", "File NOT DB. Skipped.")
                        }
                    }
                    request.pageToken = result.nextPageToken
                } while (request.pageToken != null && request.pageToken.length > 0)
                // No page had a matching file, so observers still get an answer, in the form of
                // RESTORE_ERROR.
                if (!restored) {
                    searchState.postValue(
                        BackupRestoreItem(
                            BackupRestoreItemState.RESTORE_ERROR,
                            null, null, null
                        )
                    )
                }
            } catch (e: Exception) {
                // Any failure, including a download or rename error from restoreDbFile, ends the
                // whole scan and posts RESTORE_ERROR.
                AppLog.error("DbBackupViewModel", "restoreAppData catch Exception: " + e.message, e)
                searchState.postValue(
                    BackupRestoreItem(
                        BackupRestoreItemState.RESTORE_ERROR,
                        null, null, null
                    )
                )
            }
        }
    }

    /**
     * Replaces the local autoresponses.db with the content of the given Drive file.
     */
    private fun restoreDbFile(file: File) {
        AppLog.debug(
            "DbBackupViewModel",
            "RestoreAppDataRequestTask.restoreDataBase file: " + file.name + " size=" + file.getSize()
        )
        // Same local path that storeDbFile uploads from, so the downloaded copy replaces the current
        // database file; Room and DatabaseManager are closed first, so no write-ahead log outlives it.
        CallsAutoresponderApplication.instance?.getDatabase()?.close()
        DatabaseManager.close()
        val dbFileRestoredPath = CallsAutoresponderApplication.getAppContext(getApplication()).getDatabasePath(
            "autoresponses.db")
        // The download goes to a sibling file ending in ".restore", so a failed download leaves
        // the database file in place; only a finished download is renamed over it.
        val tempFile = java.io.File(dbFileRestoredPath.path + ".restore")
        downloadFileTo(file, tempFile)
        if (!tempFile.renameTo(dbFileRestoredPath)) {
            // A false return from renameTo becomes an IOException, which restoreAppData reports as
            // RESTORE_ERROR.
            throw IOException("Could not replace database file")
        }
    }

    /**
     * Streams the content of the Drive file with file.id into filePath, overwriting that file; use
     * closes the stream even when the download throws.
     */
    private fun downloadFileTo(file: File, filePath: java.io.File) {
        AppLog.debug("DbBackupViewModel", "restoreFile")
        FileOutputStream(filePath).use { outputStream ->
            drive!!.files()[file.id].executeMediaAndDownloadTo(outputStream)
            outputStream.flush()
            AppLog.debug("DbBackupViewModel", "Restore file finished.")
        }
    }

    /**
     * On a background coroutine, uploads the database and prunes older backups, then posts
     * BACKUP_STORED, AUTH_IO_ERROR with the exception, or ERROR.
     */
    fun storeAppData() {
        AppLog.debug("DbBackupViewModel", "storeAppData")
        scope.launch {
            try {
                storeFileOnGoogleDrive(getApplication())
                storeState.postValue(BackupStoreItem(BackupStoreItemState.BACKUP_STORED, null))
            } catch (e: UserRecoverableAuthIOException) {
                AppLog.error("DbBackupViewModel", "storeFileOnGoogleDrive UserRecoverableAuthIOException: " + e.message, e)
                storeState.postValue(
                    BackupStoreItem(BackupStoreItemState.AUTH_IO_ERROR, e)
                )
            } catch (e: Exception) {
                AppLog.error("DbBackupViewModel", "storeFileOnGoogleDrive exception: " + e.message, e)
                storeState.postValue(BackupStoreItem(BackupStoreItemState.ERROR, null))
            }
        }
    }

    /**
     * The upload comes first, so if it throws, removePrevStoredFiles never runs and the earlier
     * backups stay on Drive. Only the new file's id goes into the keep list, so every other
     * appDataFolder file is deleted.
     */
    private fun storeFileOnGoogleDrive(c: Context) {
        AppLog.debug("DbBackupViewModel", "storeFileOnGoogleDrive")
        val fileArrayList = ArrayList<File>()
        val dbFile = storeDbFile(c) // store main serialized database
        fileArrayList.add(dbFile)
        removePrevStoredFiles(fileArrayList) // remove previously stored files and leave only the last uploaded DB
    }

    @Throws(IOException::class)
    private fun storeDbFile(c: Context): File {
        AppLog.debug("DbBackupViewModel", "storeDbFile")
        // Runs before the file is read: the write-ahead log goes back into the file, and the
        // database stays open. The safe calls skip it when there is no instance or database.
        CallsAutoresponderApplication.instance?.getDatabase()?.checkpoint()
        val dbFile = CallsAutoresponderApplication.getAppContext(c).getDatabasePath(
            "autoresponses.db")
        AppLog.debug(
            "DbBackupViewModel",
            "dbFile " + dbFile.absolutePath + " exist: " + dbFile.exists() + " size: " + dbFile.length()
        )
        // The Drive name differs from the local name, and restoreAppData restores only files with
        // this exact Drive name.
        return uploadFile(
            dbFile,
            "serialized_autoresponses.db",
            "application/x-sqlite3"
        )
    }

    @Throws(IOException::class)
    private fun uploadFile(filePath: java.io.File, name: String, mimeType: String): File {
        AppLog.debug("DbBackupViewModel", "storeDbFile name=$name mimeType=$mimeType filePath=$filePath")
        // File's metadata.
        val fileMetadata = File()
        fileMetadata.name = name
        fileMetadata.mimeType = mimeType
        // The appDataFolder parent puts the file in the same hidden space that the listing queries
        // search.
        fileMetadata.parents = listOf("appDataFolder")
        val mediaContent = FileContent(mimeType, filePath)
        // Only the id is requested back, which is all that isExistById compares.
        val file = drive!!.files().create(fileMetadata, mediaContent).setFields("id").execute()
        AppLog.debug("DbBackupViewModel", "storeFile File ID: " + file.id + " length=" + filePath.length())
        return file
    }

    /**
     * On a background coroutine, clears the profiles repository and then calls
     * StatusHandlerUtils.sendRefreshAllIntent with false; nothing here catches a failure.
     */
    fun turnOffAllProfiles() {
        AppLog.debug("DbBackupViewModel", "turnOffAllProfiles")
        scope.launch {
            (getApplication<Application>() as CallsAutoresponderApplication).getProfilesRepository().clear()
            StatusHandlerUtils.sendRefreshAllIntent(getApplication(), false)
        }
    }

    /**
     * Observers get a read-only view of this LiveData, and only this class posts to it.
     */
    fun getSearchState(): LiveData<BackupRestoreItem> {
        return searchState
    }

    fun getStoreState(): LiveData<BackupStoreItem> {
        return storeState
    }

}
