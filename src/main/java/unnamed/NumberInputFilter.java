package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/** Accepts an edit only when the resulting text is a number no greater than limit. */
public final class NumberInputFilter implements InputFilter {
    public int limit;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(result) <= limit ? null : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
