/*
 * Drives the contacts picker's search. The before and on callbacks do nothing; after every edit
 * the field's text becomes the picker's search string and the contacts are queried again, once per
 * keystroke.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;

/** The contacts picker's search field: each change requeries with the new text. */
public final class SearchWatcher implements TextWatcher {
    public final ContactsPickerActivity activity;
    public final int kind;

    public SearchWatcher(ContactsPickerActivity activity, int kind) {
        this.activity = activity;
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
        // A null Editable becomes an empty string, and surrounding spaces are dropped, so "  ann "
        // searches for "ann".
        activity.searchString = s == null ? "" : s.toString().trim();
        activity.queryContacts();
    }
}
