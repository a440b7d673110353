/*
 * Holds the five views of the add-message panel. PersonalizedClickListener reads messageInput and
 * shows errorMessage when saving, and PersonalizedTextWatcher hides errorMessage again.
 */
package unnamed;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/** Views of the personalized list's panel that assigns a message to contacts. */
public final class PersonalizedAddMessageBinding {
    public final Button assignButton;
    public final Button cancelButton;
    /**
     * Toggled only through visibility: it is shown when the typed text is blank and hidden once
     * text appears.
     */
    public final TextView errorMessage;
    public final EditText messageInput;
    public final TextView messageTitle;

    public PersonalizedAddMessageBinding(Button assignButton, Button cancelButton, TextView errorMessage,
            EditText messageInput, TextView messageTitle) {
        this.assignButton = assignButton;
        this.cancelButton = cancelButton;
        this.errorMessage = errorMessage;
        this.messageInput = messageInput;
        this.messageTitle = messageTitle;
    }
}
