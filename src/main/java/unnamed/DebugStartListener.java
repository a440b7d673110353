/*
 * Copies the debug dialog's three text fields onto the About screen when OK is tapped, then
 * switches debug mode on. The screen's fields are therefore set only by this tap, and they hold
 * whatever was typed at that moment.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalneren.callsautoresponder.screen.About;

/** OK of the debug-mode dialog: takes the name, email and description typed, then starts debug mode. */
public final class DebugStartListener implements DialogInterface.OnClickListener {
    public final About activity;
    public final EditText userName;
    public final EditText userEmail;
    public final EditText description;

    public DebugStartListener(About activity, EditText userName, EditText userEmail, EditText description) {
        this.activity = activity;
        this.userName = userName;
        this.userEmail = userEmail;
        this.description = description;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty field yields an empty string, not null, since EditText text is never null.
        activity.debugUserName = userName.getText().toString();
        activity.debugUserEmail = userEmail.getText().toString();
        activity.bugDescription = description.getText().toString();
        // The three values are assigned first, so startDebugMode() already sees this dialog's
        // input.
        activity.startDebugMode();
    }
}
