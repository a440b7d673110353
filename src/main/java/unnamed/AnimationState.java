/*
 * Holds an animation's fixed type, interpolator and duration together with a mutable progress
 * value, and maps that progress through the interpolator on request.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public abstract class AnimationState {
    public float progress;

    public final int type;
    public final Interpolator interpolator;
    public final long duration;

    public AnimationState(int type, Interpolator interpolator, long duration) {
        this.type = type;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public float getInterpolatedProgress() {
        float input = progress;
        TimeInterpolator interpolator = this.interpolator;
        // Without an interpolator the progress is returned as is, so 0.25 yields 0.25; setProgress
        // does not clamp the value.
        return interpolator != null ? interpolator.getInterpolation(input) : input;
    }

    public int getType() {
        return type;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
