/*
 * An abstract base for drawing onto a Canvas with shared scratch objects: a transform Matrix, two
 * reusable Paths and a PathMeasure. Subclasses supply the drawing steps, size and stroke-count
 * queries, and reset.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class PathRenderer {
    public final Matrix matrix;
    public final Path forwardPath = new Path();
    public final OwnerContext owner;
    public final Path backPath = new Path();
    /**
     * Field initializers run in declaration order, so forwardPath already exists when the
     * PathMeasure is built around it.
     */
    public final PathMeasure pathMeasure = new PathMeasure(forwardPath, false);

    public PathRenderer(OwnerContext ownerContext) {
        this.owner = ownerContext;
        this.matrix = new Matrix();
    }

    /**
     * Returns the direction of the vector (fArr[0], fArr[1]) in degrees, from -180 to 180. For
     * example, {0, 1} gives 90 and {-1, 0} gives 180. The array needs at least two elements.
     */
    public static float angleDegrees(float[] fArr) {
        return (float) Math.toDegrees(Math.atan2((double) fArr[1], (double) fArr[0]));
    }

    public abstract void drawArc(Canvas canvas, Paint paint, float f, float f2, int i, int i2, int i3);

    public abstract void drawFrame(Canvas canvas, Rect rect, float f, boolean z, boolean z2);

    public abstract void drawRing(Canvas canvas, Paint paint, int i, int i2);

    public abstract void drawTicks(Canvas canvas, Paint paint, PathStyle pathStyle, int i);

    public abstract int getSize();

    public abstract int getStrokeCount();

    public abstract void reset();
}
