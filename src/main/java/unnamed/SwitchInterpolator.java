/*
 * Interpolator that forwards getInterpolation to one of two target types, chosen by an integer
 * given at construction. The target is stored untyped and cast on each call, so a target that does
 * not match its kind fails only when first used.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class SwitchInterpolator implements Interpolator {
    // Selects which kind of target the interpolation is delegated to
    public final int kind;
    public final Object target;

    public SwitchInterpolator(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final float getInterpolation(float f) {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 0, 1 and 2 run identical code that narrows the curve's double result to float. Any
        // other kind casts the target to AnimationSpec and uses its interpolator.
        switch (i) {
            case 0:
                return (float) ((EasingCurve) obj).valueAt(f);
            case 1:
                return (float) ((EasingCurve) obj).valueAt(f);
            case 2:
                return (float) ((EasingCurve) obj).valueAt(f);
            default:
                return ((AnimationSpec) obj).interpolator.getInterpolation(f);
        }
    }
}
