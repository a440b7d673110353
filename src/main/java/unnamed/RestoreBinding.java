package unnamed;

import android.view.View;

/** Views of the backup_restore layout that BackupRestore and its observer switch between. */
public final class RestoreBinding {
    public final int kind;
    public View backupInfo;
    public View backupMessage;
    public View backupSize;
    public View backupTime;
    public View btnRestore;
    public View btnSkip;
    public View loading;
    public View loadingInfo;
    public View pleaseWait;
    public View restoreButtons;
    public View searchBackup;
    public View toolbar;

    public RestoreBinding(int kind) {
        this.kind = kind;
    }
}
