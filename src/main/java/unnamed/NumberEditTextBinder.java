package unnamed;

import android.text.InputFilter;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import com.zalneren.callsautoresponder.screen.preference.NumberEditTextPreference;

/**
 * The number field of a NumberEditTextPreference: the app's case of the merged ResourceHolder,
 * whose other cases are library code that stays out of the build.
 */
public final class NumberEditTextBinder implements EditTextPreference.OnBindEditTextListener {
    public final Object delegate;

    public NumberEditTextBinder(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onBindEditText(EditText editText) {
        // Input type 2 is InputType.TYPE_CLASS_NUMBER. With a max value of 0 or less, no filter is
        // installed and existing filters are kept.
        editText.setInputType(2);
        NumberInputFilter filter = null;
        int maxValue = ((NumberEditTextPreference) this.delegate).maxValue;
        if (maxValue > 0) {
            NumberInputFilter created = new NumberInputFilter();
            created.limit = maxValue;
            filter = created;
        }
        if (filter != null) {
            editText.setFilters(new InputFilter[]{filter});
        }
    }
}
