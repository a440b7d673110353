/*
 * Reads and writes a Drawable float property through a FloatHolder: setValue stores the float,
 * getValue returns it, and the Drawable itself is ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableValueAdapter extends Converter {
    public final FloatHolder holder;

    public DrawableValueAdapter(FloatHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void setValue(Drawable drawable, float f) {
        this.holder.value = f;
    }

    @Override
    public final float getValue(Drawable drawable) {
        return this.holder.value;
    }
}
