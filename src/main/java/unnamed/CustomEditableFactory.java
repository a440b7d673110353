/*
 * Builds Editables: a SpannableEditable of customEditableClass when one is set, else the platform
 * default.
 */
package unnamed;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {
    public static volatile CustomEditableFactory instance;
    public static Class customEditableClass;

    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        // The static is copied once so the null check and the use see the same class.
        Class editableClass = customEditableClass;
        if (editableClass != null) {
            return new SpannableEditable(editableClass, charSequence);
        } else {
            return super.newEditable(charSequence);
        }
    }
}
