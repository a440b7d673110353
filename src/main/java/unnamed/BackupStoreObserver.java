/*
 * Turns one BackupStoreItem into BackupStore's response. The status ordinal sets the screen's
 * uploadPending or permissionDenied flag, then either shows a message through showError or starts
 * the account consent screen. An ordinal past 2 returns null.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.zalneren.callsautoresponder.screen.BackupStore;
import com.zalneren.callsautoresponder.viewmodel.BackupStoreItemState;
import com.zalneren.smsautoreplytextmessagepro.R;

import kotlin.Unit;
import viewstate.BackupStoreItem;

/**
 * Shows the state of a backup upload on BackupStore: the app's case 4 of the merged SwitchCallback,
 * whose other cases are library code that stays out of the build.
 */
public final class BackupStoreObserver implements kotlin.jvm.functions.Function1<Object, Object> {
    public final Object target;

    public BackupStoreObserver(Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        Object receiver = this.target;
        BackupStore store = (BackupStore)receiver;
        BackupStoreItem uploadEvent = (BackupStoreItem)result;
        int requestCode = BackupStore.NONE;
        // A null event throws NullPointerException here, before its status is read.
        uploadEvent.getClass();
        BackupStoreItemState uploadStatus = uploadEvent.status;
        Logger2.info("BackupStore", "showBackupDetails for " + uploadStatus.name());
        switch (uploadStatus.ordinal()) {
            // showError also carries the success text; uploadPending is set here and in the
            // consent branch.
            case 0:
                store.uploadPending = true;
                store.showError(R.string.backup_upload_sucessfull);
                break;
            case 1:
                // Only this branch sets permissionDenied, alongside the upload error message.
                store.permissionDenied = true;
                store.showError(R.string.backup_upload_error);
                break;
            case 2:
                store.uploadPending = true;
                // The wrapped UserRecoverableAuthException carries the intent that asks for
                // account access. Nothing launches when the exception or its intent is null, and
                // the cast assumes that cause type.
                UserRecoverableAuthIOException userRecoverableAuthIOException2 = uploadEvent.exception;
                if (userRecoverableAuthIOException2 != null) {
                    UserRecoverableAuthException authException = (UserRecoverableAuthException) userRecoverableAuthIOException2.getCause();
                    Intent intent = authException.getIntent();
                    if (intent != null) {
                        store.intentLauncher.launch(intent);
                    }
                }
                break;
            default:
                return null;
        }
        return unit;
    }
}
