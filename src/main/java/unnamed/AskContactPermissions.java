/*
 * Asks for READ_CONTACTS on behalf of one of two screens, chosen by dispatchId. When the system
 * says a rationale should be shown, the screen's permission dialog appears; otherwise the screen's
 * permission launcher starts the system request.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;
import com.zalneren.callsautoresponder.screen.GroupChooser;

import kotlin.Unit;

/**
 * askContactPermissions of the contact pickers (dispatchId 0 ContactsPickerActivity, 4
 * GroupChooser): the app's cases 0 and 4 of the merged DispatchFunction2, whose other cases are
 * library code that stays out of the build.
 */
public final class AskContactPermissions implements kotlin.jvm.functions.Function0<Object> {
    public final Object receiver;
    public final int dispatchId;

    public AskContactPermissions(Object receiver, int dispatchId) {
        this.receiver = receiver;
        this.dispatchId = dispatchId;
    }

    @Override
    public final Object invoke() {
        // Only 0 picks ContactsPickerActivity; every other id falls through to the GroupChooser
        // branch, so the receiver must match the id or the cast fails.
        if (this.dispatchId == 0) {
            ContactsPickerActivity activity = (ContactsPickerActivity) this.receiver;
            // The rationale check comes first because it is true after an earlier denial, so the
            // user sees why before being asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CONTACTS")) {
                ((AlertDialog) activity.permissionDialog.getValue()).show();
            } else {
                activity.permissionLauncher.launch("android.permission.READ_CONTACTS");
            }
            return Unit.INSTANCE;
        }
        GroupChooser chooser = (GroupChooser) this.receiver;
        if (ActivityCompat.shouldShowRequestPermissionRationale(chooser, "android.permission.READ_CONTACTS")) {
            ((AlertDialog) chooser.permissionDialog.getValue()).show();
        } else {
            chooser.permissionLauncher.launch("android.permission.READ_CONTACTS");
        }
        return Unit.INSTANCE;
    }
}
