/*
 * Drawable constant state that adds a bounds rectangle to the shape state kept by ClipOptions.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundedRectDrawable extends ClipOptions {
      public final RectF bounds;

      public RoundedRectDrawable(final RoundedRectDrawable roundedRectDrawable) {
         super(roundedRectDrawable);
         // The copy shares the same RectF object, so a change made through one state shows in the
         // other.
         this.bounds = roundedRectDrawable.bounds;
      }

      public RoundedRectDrawable(final ShapeModel model, final RectF bounds) {
         super(model);
         this.bounds = bounds;
      }

      @Override
      public final Drawable newDrawable() {
         final ClipAwareView drawable = new ClipAwareView(this);
         // Binds the new drawable to this state and requests a redraw.
         drawable.shapeState = this;
         drawable.invalidateSelf();
         return (Drawable)drawable;
      }
   }
