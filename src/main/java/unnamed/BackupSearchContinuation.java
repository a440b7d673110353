/*
 * Lists the files in the Drive app-data space 20 per page and sums their sizes. It then posts
 * exactly one BackupRestoreItem to the view model's search state: BACKUP_FOUND with a time and a
 * total size, AUTH_IO_ERROR carrying the recoverable exception, or ERROR. invoke builds a fresh
 * block through create and runs invokeSuspend straight away with Unit, so the blocking execute
 * calls run on whatever thread calls invoke. If the view model has no drive, the loop stops at
 * once and BACKUP_FOUND is posted with a null time and size 0.
 */
package unnamed;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.client.util.DateTime;
import com.zalneren.callsautoresponder.viewmodel.BackupRestoreItemState;
import com.zalneren.callsautoresponder.viewmodel.DbBackupViewModel;

import androidx.lifecycle.MutableLiveData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import viewstate.BackupRestoreItem;

/**
 * The search body of DbBackupViewModel.searchAppData as a block for a coroutine launch (scope,
 * continuation): lists the app data space and posts what it found to the view model's search state.
 */

public final class BackupSearchContinuation implements Function2<Object, Object, Object> {
	/**
	 * Supplies the Drive client to read from and the search state that receives the outcome.
	 */
	public final DbBackupViewModel viewModel;

	/**
	 * Returns a new block bound to the same view model; the value argument is not used.
	 */
	public final BackupSearchContinuation create(Object value, Continuation completion) {
		return new BackupSearchContinuation(this.viewModel, completion);
	}

	public final Object invokeSuspend(Object result) {
		DbBackupViewModel viewModel = this.viewModel;
		// postValue is used on this LiveData because it may be set from a non-main thread.
		MutableLiveData<BackupRestoreItem> stateFlow = (MutableLiveData<BackupRestoreItem>) viewModel.getSearchState();
		// Rethrows if the incoming result is a Kotlin Result failure; the Unit passed by invoke
		// always passes.
		ResultKt.throwOnFailure(result);

		try {
			Drive drive = viewModel.drive;
			Drive.Files files;
			Drive.Files.List list;
			Drive.Files.List spacesList;
			Drive.Files.List fieldsList;
			Drive.Files.List request;
			// Any null step in the chain leaves request null. The fields mask limits each response
			// to the page token and the listed file properties.
			if (drive != null && (files = drive.files()) != null && (list = files.list()) != null
					&& (spacesList = list.setSpaces("appDataFolder")) != null
					&& (fieldsList = spacesList.setFields("nextPageToken, files(id, name, mimeType, modifiedTime, size)")) != null) {
				// Only the page size is fixed; paging continues through nextPageToken until the
				// token is null or empty.
				request = fieldsList.setPageSize(new Integer(20));
			} else {
				request = null;
			}

			// Running totals kept across all pages.
			long backupSize = 0L;
			DateTime backupTime = null;
			Integer tokenLength;
			do {
				FileList fileList;
				if (request != null) {
					fileList = (FileList) request.execute();
				} else {
					fileList = null;
				}

				if (fileList != null) {
					for (File file : fileList.getFiles()) {
						String name = file.getName();
						DateTime createdTime = file.getCreatedTime();
						Long size = file.getSize();
						Logger2.debug("DbBackupViewModel", "Found file: " + name + " crTime=" + createdTime + " size=" + size);
						// Only the first file listed sets the time, and no sort order is
						// requested. For example, with files A then B, A's modified time is
						// posted.
						if (backupTime == null) {
							backupTime = file.getModifiedTime();
						}

						// A file with a null size throws NullPointerException here, which the
						// generic catch turns into ERROR.
						Number fileSize = file.getSize();
						backupSize += fileSize.longValue();
					}

					// Stores the next token so the following execute fetches the next page; on the
					// last page the token becomes null.
					request.setPageToken(fileList.getNextPageToken());
				}

				// The loop ends on a null request, a null token, or (through the while test) an
				// empty token. A token "abc" has length 3 and continues the loop; null breaks it.
				if ((request != null ? request.getPageToken() : null) == null) {
					break;
				}

				String pageToken = request.getPageToken();
				Integer length;
				if (pageToken != null) {
					length = new Integer(pageToken.length());
				} else {
					length = null;
				}

				if (length == null) {
					break;
				}

				String nextToken = request.getPageToken();
				if (nextToken != null) {
					tokenLength = new Integer(nextToken.length());
				} else {
					tokenLength = null;
				}
			} while (tokenLength.intValue() > 0);

			Logger2.debug("DbBackupViewModel", "searchFilesInAppDataFolder backupTime=" + backupTime + " backupSize=" + backupSize);
			// The size is the sum over every page. For example, files of 100 and 250 bytes post
			// 350.
			stateFlow.postValue(new BackupRestoreItem(BackupRestoreItemState.BACKUP_FOUND, backupTime, new Long(backupSize), null));
		} catch (UserRecoverableAuthIOException e) {
			// This catch must stay before the generic one. Only this state carries the exception
			// in the posted item; ERROR carries none.
			Logger2.error("DbBackupViewModel", "searchFilesInAppDataFolder catch UserRecoverableAuthIOException: " + e.getMessage());
			stateFlow.postValue(new BackupRestoreItem(BackupRestoreItemState.AUTH_IO_ERROR, null, null, e));
		} catch (Exception e) {
			Logger2.error("DbBackupViewModel", "searchFilesInAppDataFolder catch Exception: " + e.getMessage());
			stateFlow.postValue(new BackupRestoreItem(BackupRestoreItemState.ERROR, null, null, null));
		}

		return Unit.INSTANCE;
	}

	public BackupSearchContinuation(DbBackupViewModel viewModel, Continuation completion) {
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		// No suspension happens: the new block's body runs to completion before Unit is returned.
		BackupSearchContinuation continuation = (BackupSearchContinuation) this.create(scope, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		continuation.invokeSuspend(unit);
		return unit;
	}
}
