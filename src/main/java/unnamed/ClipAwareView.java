/*
 * Clips before delegating to the base drawable's drawShape; save and restore bracket the clip so
 * that later drawing on the same canvas is not clipped.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;

/**
 * Draws the shape with the state's bounds clipped out, unless those bounds are empty.
 */
public final class ClipAwareView extends ShapeDrawableBase {
    @Override
    public void drawShape(Canvas canvas) {
        if (shapeState.bounds.isEmpty()) {
            super.drawShape(canvas);
            return;
        }

        canvas.save();
        // API 26 and later use clipOutRect, while earlier levels subtract the rect with the
        // DIFFERENCE region op, which gives the same clip.
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutRect(shapeState.bounds);
        } else {
            canvas.clipRect(shapeState.bounds, Region.Op.DIFFERENCE);
        }

        super.drawShape(canvas);
        canvas.restore();
    }

    public ClipAwareView(RoundedRectDrawable state) {
        super(state);
    }
}
