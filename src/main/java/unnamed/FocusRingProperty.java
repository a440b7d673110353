/*
 * Float property that writes and reads the s field of a FocusRingDrawable, invalidating the
 * drawable after each write so the new value is redrawn. The target object must be a
 * FocusRingDrawable.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingProperty extends FloatProperty {
    public FocusRingProperty(String name) {
        super(name);
    }

    @Override
    public void setValue(Object object, float value) {
        FocusRingDrawable focusRingDrawable = (FocusRingDrawable) object;

        focusRingDrawable.s = value;
        focusRingDrawable.invalidateSelf();
    }

    @Override
    public Object get(Object object) {
        return ((FocusRingDrawable) object).s;
    }
}
