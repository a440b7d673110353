/*
 * Base for per-axis measurement helpers: the static factory returns a LinearAxisHelper for
 * orientation 0 or 1, and subclasses supply the abstract measurement, layout and child operations.
 * The three constructors fill the shared fields differently. The one taking a b instance starts
 * cachedOffset at Integer.MIN_VALUE and puts a Rect in tempRect. The AxisOwner one starts
 * cachedOffset at 0 with an AxisState, and the string one stores both strings as plain objects.
 * getRemainingSpace is the one concrete computation and measures cachedOffset against getEnd.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class AxisHelper {
    public int cachedOffset;
    public final Object layoutManager;
    public final Object tempRect;

    /**
     * Orientation 0 and 1 each produce a LinearAxisHelper told its axis. Any other value reports
     * "invalid orientation" through CoroutineErrors.error and yields null if that call returns, so
     * callers should pass only 0 or 1.
     */
    public static AxisHelper createOrientationHelper(androidx.recyclerview.widget.b layoutManager, int orientation) {
        if (orientation == 0) {
            return new LinearAxisHelper(layoutManager, 0);
        }
        if (orientation != 1) {
            CoroutineErrors.error("invalid orientation");
            return null;
        }
        return new LinearAxisHelper(layoutManager, 1);
    }

    public abstract void addDisappearingView(ChildRecord child);

    public abstract void detachChild(ChildRecord child);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getEnd();

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getLayoutEnd();

    public abstract ChildSnapshot getChildHelper(ChildRecord child);

    public int getRemainingSpace() {
        // Integer.MIN_VALUE marks an offset that was never recorded, which gives 0. Otherwise,
        // with getEnd() at 1000 and cachedOffset at 800, the result is 200.
        if (Integer.MIN_VALUE == this.cachedOffset) {
            return 0;
        }
        return getEnd() - this.cachedOffset;
    }

    public abstract int getTotalSpace();

    public abstract int getTransformedEndPadding();

    public abstract int getTransformedStartPadding();

    public abstract int getViewEnd(View view);

    public abstract int getViewEndMargin(View view);

    public abstract int getViewStart(View view);

    public abstract int getViewStartMargin(View view);

    public abstract void layoutChild(ChildRecord child);

    public abstract void measureChild(ChildRecord child);

    public abstract void offsetChildren(ChildRecord child);

    public abstract void removeChild(ChildRecord child);

    public abstract void setOffset(int offset);

    public AxisHelper(int offset, String str, String str2) {
        this.cachedOffset = offset;
        this.layoutManager = str;
        this.tempRect = str2;
    }

    public AxisHelper(androidx.recyclerview.widget.b layoutManager) {
        this.cachedOffset = Integer.MIN_VALUE;
        this.tempRect = new Rect();
        this.layoutManager = layoutManager;
    }

    public AxisHelper(AxisOwner owner) {
        this.cachedOffset = 0;
        this.tempRect = new AxisState();
        this.layoutManager = owner;
    }

}
