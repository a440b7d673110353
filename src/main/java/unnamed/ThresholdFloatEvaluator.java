/*
 * Float animation evaluator that interpolates linearly with FloatEvaluator and then snaps any
 * result below 0.1 to 0.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ThresholdFloatEvaluator implements TypeEvaluator<Float> {
    public final FloatEvaluator evaluator;

    public ThresholdFloatEvaluator() {
        this.evaluator = new FloatEvaluator();
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float value = this.evaluator.evaluate(fraction, startValue, endValue).floatValue();
        // For example, from 0 to 1, fraction 0.05 gives 0.05, which is returned as 0, while
        // fraction 0.5 gives 0.5 unchanged. Negative results also become 0.
        return Float.valueOf(value < 0.1f ? 0.0f : value);
    }
}
