/*
 * Handles a tap in the contacts picker's number dialog: the tapped number is appended to both of
 * the activity's lists, and then the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;

/** The contacts picker's number dialog: the chosen number is added to the picked items. */
public final class PhoneNumberChoiceListener implements DialogInterface.OnClickListener {
    public final String[] values;
    public final ContactsPickerActivity activity;
    public final int kind;

    public PhoneNumberChoiceListener(String[] values, ContactsPickerActivity activity, int kind) {
        this.values = values;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative which values, such as the dialog's button constants, are dropped, and so are
        // indexes past the end of values. A number already in listItems is not added again, so
        // listItems and displayItems grow together.
        if (which >= 0 && which < values.length && !activity.listItems.contains(values[which])) {
            activity.listItems.add(values[which]);
            activity.displayItems.add(values[which]);
        }
        dialog.dismiss();
    }
}
