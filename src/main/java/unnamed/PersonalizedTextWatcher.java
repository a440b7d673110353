/*
 * Hides the add-message panel's error as soon as its text is non-empty. Only afterTextChanged
 * acts; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalneren.callsautoresponder.screen.PersonalizedContactList;

/** Typing a message hides the "message is empty" error of the personalized list's panel. */
public final class PersonalizedTextWatcher implements TextWatcher {
    public final PersonalizedContactList screen;
    public final int kind;

    public PersonalizedTextWatcher(PersonalizedContactList screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the text leaves the error as it is, and even a lone space hides it, although
        // saving still rejects blank text. 8 is View.GONE, so the hidden error takes no space.
        if (s != null && s.length() > 0) {
            screen.binding.addMessage.errorMessage.setVisibility(8);
        }
    }
}
