/*
 * Handles the result of the contact picker (kind 0) or the group chooser (kind 1) for
 * PersonalizedContactList and stores the choice in the screen's fields. The two choices exclude
 * each other: picking contacts clears contactId, and picking a group clears phoneNumbers and
 * contactNames. The screen's mode becomes 1 when nothing is returned and 2 after a choice.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zalneren.callsautoresponder.screen.PersonalizedContactList;

/**
 * Picker results of the personalized list: kind 0 keeps the picked contacts (lookup keys and
 * names), kind 1 the chosen contact group; both then open the message panel.
 */
public final class LauncherCallback implements ActivityResultCallback<ActivityResult> {
    public final PersonalizedContactList screen;
    public final int kind;

    public LauncherCallback(PersonalizedContactList screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // -1 is Activity.RESULT_OK. A cancel or missing data sets mode 1 and keeps the choice that
        // was stored earlier.
        if (result.getResultCode() != -1 || data == null) {
            screen.setMode(1);
            return;
        }
        // Any edit in progress is cleared before the new choice is stored.
        screen.clearEditing();
        if (kind == 0) {
            screen.phoneNumbers = data.getStringArrayExtra("contactsIds");
            screen.contactNames = data.getStringArrayExtra("contactDisplayNames");
            screen.contactId = null;
            // The subtitle shows the first picked name, or null when the picker returned no names.
            screen.setSubtitle(com.zalneren.smsautoreplytextmessagepro.R.string.edit_message_dialog_title,
                    screen.contactNames != null && screen.contactNames.length > 0 ? screen.contactNames[0] : null);
        } else {
            // A missing GroupId extra yields -1.
            screen.contactId = data.getLongExtra("GroupId", -1);
            screen.phoneNumbers = null;
            screen.contactNames = null;
            screen.setSubtitle(com.zalneren.smsautoreplytextmessagepro.R.string.edit_message_dialog_title, data.getStringExtra("GroupName"));
        }
        screen.setMode(2);
    }
}
