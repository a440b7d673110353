package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.preference.DropDownPreference;
import androidx.preference.ListPreference;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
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
        // Type 0 is a status picker, type 1 a DropDownPreference, and any other value a
        // PopupController.
        switch (this.type) {
            case 0:
                StatusPickerDialogFragment statusPickerDialogFragment = (StatusPickerDialogFragment) this.target;
                statusPickerDialogFragment.selectedStatusId = position;
                break;
            case 1:
                ListPreference dropDownPreference = (DropDownPreference) this.target;
                // The position check keeps a negative position from being used as an array index.
                // C runs only when the chosen entry's string differs from d0.
                if (position >= 0) {
                    String string = dropDownPreference.c0[position].toString();
                    if (!string.equals(dropDownPreference.d0)) {
                        dropDownPreference.C(string);
                    }
                }
                break;
            default:
                // -1 is AdapterView.INVALID_POSITION.
                if (position != -1) {
                    DropDownPopup dropDownPopup = ((PopupController) this.target).popup;
                    if (dropDownPopup != null) {
                        dropDownPopup.setListSelectionHidden(false);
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
                // Clearing the selection resets the picker to position 0.
                statusPickerDialogFragment.selectedStatusId = 0;
                break;
        }
    }
}
