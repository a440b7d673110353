/*
 * Handles both buttons of the contacts picker's permission dialog with one class: the kind given
 * at construction picks, per instance, whether a tap starts the READ_CONTACTS request or closes
 * the picker screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;

/** Buttons of the contacts picker's READ_CONTACTS rationale: 0 asks for it, 1 closes the picker. */
public final class ContactsPermissionClickListener implements DialogInterface.OnClickListener {
    public final ContactsPickerActivity activity;
    public final int kind;

    public ContactsPermissionClickListener(ContactsPickerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before either branch runs, so it closes whichever button was
        // tapped.
        dialog.dismiss();
        if (kind == 0) {
            activity.permissionLauncher.launch("android.permission.READ_CONTACTS");
        } else {
            // Any kind other than 0 lands here, leaving the picker without the permission.
            activity.finish();
        }
    }
}
