/*
 * Handles spinner selection events for one of two targets chosen by a type code given at
 * construction. With type 0 the selected position is written into a status picker dialog, and
 * clearing the selection writes 0. With type 1 the selected entry value of a DropDownPreference
 * becomes the preference value if the change listener accepts it. Any other type code ignores both
 * events.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.preference.DropDownPreference;
import androidx.preference.ListPreference;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Chooses how target is cast and used; it is never changed after construction.
     */
    public final int type;
    public final Object target;

    public SpinnerSelectionListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    private final void onNothingSelectedPreference(AdapterView parent) {
    }

    private final void onNothingSelectedPopup(AdapterView parent) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Type 0 is a status picker, type 1 a DropDownPreference.
        switch (this.type) {
            case 0:
                StatusPickerDialogFragment statusPickerDialogFragment = (StatusPickerDialogFragment) this.target;
                // The adapter position itself is stored, not a value read from the adapter.
                statusPickerDialogFragment.selectedStatusId = position;
                break;
            case 1:
                ListPreference dropDownPreference = (DropDownPreference) this.target;
                // The position check keeps a negative position from being used as an array index.
                // The value is set only when the chosen entry's string differs from the current one.
                if (position >= 0) {
                    String string = dropDownPreference.getEntryValues()[position].toString();
                    // callChangeListener lets the preference's listener reject the new value;
                    // setValue runs only when it accepts.
                    if (!string.equals(dropDownPreference.getValue()) && dropDownPreference.callChangeListener(string)) {
                        dropDownPreference.setValue(string);
                    }
                }
                break;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView parent) {
        switch (this.type) {
            case 0:
                StatusPickerDialogFragment statusPickerDialogFragment = (StatusPickerDialogFragment) this.target;
                // With no selection the picker falls back to position 0.
                statusPickerDialogFragment.selectedStatusId = 0;
                break;
        }
    }
}
