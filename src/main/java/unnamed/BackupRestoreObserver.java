/*
 * Turns one BackupRestoreItem into what BackupRestore shows. The status ordinal picks a branch:
 * fill the found-backup panel, show a message through showMessage, turn profiles off after a
 * restore, or start the account consent screen. Each branch reads the screen's binding again and
 * throws when it is not yet set, so events must arrive only after the screen has bound its views.
 */
package unnamed;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.util.DateTime;
import com.zalneren.callsautoresponder.screen.BackupRestore;
import com.zalneren.callsautoresponder.viewmodel.BackupRestoreItemState;
import com.zalneren.callsautoresponder.viewmodel.DbBackupViewModel;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.text.SimpleDateFormat;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import viewstate.BackupRestoreItem;

/**
 * Shows the state of a backup search or restore on BackupRestore: the app's case 3 of the merged
 * SwitchCallback, whose other cases are library code that stays out of the build.
 */
public final class BackupRestoreObserver implements kotlin.jvm.functions.Function1<Object, Object> {
    public final Object target;

    public BackupRestoreObserver(Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        Object receiver = this.target;
        BackupRestore restore = (BackupRestore)receiver;
        BackupRestoreItem backupEvent = (BackupRestoreItem)result;
        SimpleDateFormat simpleDateFormat = BackupRestore.DATE_FORMAT;
        // Throws NullPointerException on a null event before any of its fields are read.
        backupEvent.getClass();
        BackupRestoreItemState backupStatus = backupEvent.status;
        DateTime dateTime = backupEvent.time;
        Long size = backupEvent.size;
        Logger2.info("BackupRestore", "showBackupDetails for " + backupStatus.name());
        switch (backupStatus.ordinal()) {
            case 0:
                // A backup counts as found only with a time and a positive size. A size of 0 gives
                // the not-found message with a close button. A null time, a null size or a
                // negative size gives the general error with a skip button.
                if (dateTime == null || size == null || size.longValue() <= 0) {
                    if (size != null && size.longValue() == 0) {
                        restore.showMessage(R.string.backup_not_found, R.string.btn_close, 8);
                        break;
                    }
                    restore.showMessage(R.string.backup_general_error, R.string.btn_skip, 0);
                    break;
                } else {
                    // Marks the screen as having a restorable backup, then shows the info panel
                    // and restore buttons and hides the search, loading and please-wait views.
                    restore.restoreBackupFound = true;
                    RestoreBinding backupRestoreBinding = restore.binding;
                    if (backupRestoreBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    DataConverter.show((ScrollView) backupRestoreBinding.backupInfo, (LinearLayout) backupRestoreBinding.restoreButtons);
                    RestoreBinding backupRestoreBinding2 = restore.binding;
                    if (backupRestoreBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    DataConverter.hide((ScrollView) backupRestoreBinding2.searchBackup, (ScrollView) backupRestoreBinding2.loadingInfo, (LinearLayout) backupRestoreBinding2.loading, (RelativeLayout) backupRestoreBinding2.pleaseWait);
                    RestoreBinding backupRestoreBinding3 = restore.binding;
                    if (backupRestoreBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((Button) backupRestoreBinding3.btnRestore).setText(R.string.btn_restore);
                    // DateTime.getValue is epoch millis, formatted with the screen's shared
                    // DATE_FORMAT for the backup time label.
                    long millis = dateTime.getValue();
                    String format = BackupRestore.DATE_FORMAT.format(Long.valueOf(millis));
                    RestoreBinding backupRestoreBinding4 = restore.binding;
                    if (backupRestoreBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) backupRestoreBinding4.backupTime).setText(format);
                    // The size label is the backup_size string with its %s replaced by the raw
                    // number, so size 2048 shows 2048 in place of %s; no unit conversion is done.
                    String string = restore.getString(R.string.backup_size);
                    string.getClass();
                    RestoreBinding backupRestoreBinding5 = restore.binding;
                    if (backupRestoreBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) backupRestoreBinding5.backupSize).setText(string.replace("%s", size.toString()));
                    break;
                }
            // After a finished restore all profiles are switched off before the done message
            // appears.
            case 1:
                DbBackupViewModel viewModel = restore.getViewModel();
                viewModel.turnOffAllProfiles();
                restore.showMessage(R.string.backup_done, R.string.btn_ok, 8);
                break;
            // Ordinals 2 and 4 both end in the general error message with a skip button.
            case 2:
                restore.showMessage(R.string.backup_general_error, R.string.btn_skip, 0);
                break;
            case 3:
                // On a recoverable auth failure, the IO exception wraps a
                // UserRecoverableAuthException whose intent asks the user for account access. With
                // no exception or no intent nothing is shown, and the cast fails if the cause is
                // another type.
                UserRecoverableAuthIOException userRecoverableAuthIOException = backupEvent.recoverableException;
                if (userRecoverableAuthIOException != null) {
                    UserRecoverableAuthException authException = (UserRecoverableAuthException) userRecoverableAuthIOException.getCause();
                    Intent intent = authException.getIntent();
                    if (intent != null) {
                        restore.intentLauncher.launch(intent);
                    }
                }
                break;
            case 4:
                restore.showMessage(R.string.backup_general_error, R.string.btn_skip, 0);
                break;
            default:
                // An unknown status returns null instead of Unit.
                return null;
        }
        return unit;
    }
}
