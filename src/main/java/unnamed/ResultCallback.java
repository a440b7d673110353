/*
 * Takes the answer to the contacts permission request, stores it on the picker, then either loads
 * the contacts or closes the picker.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;

/** READ_CONTACTS request of the contacts picker: granted lists the contacts, refused closes it. */
public final class ResultCallback implements ActivityResultCallback<Boolean> {
    public final ContactsPickerActivity activity;
    public final int kind;

    public ResultCallback(ContactsPickerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // Boolean.TRUE.equals treats a null result as a refusal. The stored flag is what the next
        // line branches on.
        activity.hasContactPermission = Boolean.TRUE.equals(granted);
        if (activity.hasContactPermission) {
            activity.queryContacts();
        } else {
            activity.finish();
        }
    }
}
