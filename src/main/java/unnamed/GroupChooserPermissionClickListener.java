/*
 * Both buttons of the READ_CONTACTS rationale share this class; the kind fixed at construction
 * picks the action, and which is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalneren.callsautoresponder.screen.GroupChooser;

/** Buttons of the group chooser's READ_CONTACTS rationale: 1 asks for it, 2 closes the chooser. */
public final class GroupChooserPermissionClickListener implements DialogInterface.OnClickListener {
    public final GroupChooser chooser;
    public final int kind;

    public GroupChooserPermissionClickListener(GroupChooser chooser, int kind) {
        this.chooser = chooser;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before either action, so it does not stay over the permission
        // prompt or the closing chooser.
        dialog.dismiss();
        if (kind == 1) {
            chooser.permissionLauncher.launch("android.permission.READ_CONTACTS");
        } else {
            chooser.finish();
        }
    }
}
