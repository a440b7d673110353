package unnamed;

import android.os.Process;
import android.view.View;

import com.zalneren.callsautoresponder.screen.BackupRestore;
import com.zalneren.callsautoresponder.viewmodel.BackupRestoreItemState;

import viewstate.BackupRestoreItem;

/**
 * Buttons of BackupRestore: 0 (skip/close) leaves the screen, or after a restore (which closed the
 * database) the task and the process, as BackupStore's Close does; 1 (search/restore) starts the
 * account step, after which the screen searches or, once a backup is found, restores it.
 */
public final class ClickListener implements View.OnClickListener {
    public final BackupRestore activity;
    public final int kind;

    public ClickListener(BackupRestore activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        BackupRestoreItem state = activity.getViewModel().getSearchState().getValue();
        if (kind == 0 && state != null && state.status == BackupRestoreItemState.BACKUP_RESTORED) {
            activity.finishAffinity();
            Process.killProcess(Process.myPid());
        } else if (kind == 0) {
            activity.finish();
        } else {
            activity.startBackup();
        }
    }
}
