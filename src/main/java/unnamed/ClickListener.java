package unnamed;

import android.view.View;

import com.zalneren.callsautoresponder.screen.BackupRestore;

/**
 * Buttons of BackupRestore: 0 (skip/close) leaves the screen, 1 (search/restore) starts the account
 * step, after which the screen searches or, once a backup is found, restores it.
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
        if (kind == 0) {
            activity.finish();
        } else {
            activity.startBackup();
        }
    }
}
