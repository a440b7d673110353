package unnamed;

import android.view.View;

/**
 * View binding shared by two layouts, told apart by kind: 1 is backup_store (description, backup
 * button, toolbar, uploading panel), 14 is request (email, name, toolbar, user message).
 */
public final class ActivityRequestBinding {
    public final View root;
    public final View toolbar;
    public View backupDescription;
    public View btnBackup;
    public View uploading;
    public View email;
    public View name;
    public View userMessage;

    public ActivityRequestBinding(View root, View first, View second, View toolbar, View fourth, int kind) {
        this.root = root;
        this.toolbar = toolbar;
        if (kind == 1) {
            backupDescription = first;
            btnBackup = second;
            uploading = fourth;
        } else {
            email = first;
            name = second;
            userMessage = fourth;
        }
    }
}
