/*
 * Drawable base whose bounds rectangle lives in a replaceable shape state. mutate swaps in a new
 * state built from the current one. setRect changes the rectangle and redraws only when a
 * coordinate differs.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class ShapeDrawableBase extends ShapeDrawable {
    public static final int DEFAULT_VALUE = 0;
    public RoundedRectDrawable shapeState;

    public ShapeDrawableBase(ShapeAppearance appearance) {
        super(appearance);
    }

    @Override
    public final Drawable mutate() {
        this.shapeState = new RoundedRectDrawable(this.shapeState);
        return this;
    }

    public final void setRect(final float left, final float top, final float right, final float bottom) {
        RectF bounds = this.shapeState.bounds;
        // Returning on equal values avoids a needless redraw. shapeState must be set before the
        // first call.
        if (left == bounds.left && top == bounds.top && right == bounds.right && bottom == bounds.bottom) {
            return;
        }

        bounds.set(left, top, right, bottom);
        this.invalidateSelf();
    }
}
