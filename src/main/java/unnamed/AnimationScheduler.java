/*
 * Keeps a list of frame callbacks and starts frame delivery when the first one is added. Adding to
 * an empty list posts a frame callback through the Choreographer held by frameSource. On API 33
 * and later it also reads the current animator duration scale and registers a listener for changes
 * to that scale. Adding to a non-empty list only appends the callback, and only if it is not
 * already there.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Choreographer;

import java.util.ArrayList;

public final class AnimationScheduler {
    public static final ThreadLocal CHOREOGRAPHER_LOCAL = new ThreadLocal();
    public DurationScaleWatcher durationScaleListener;
    public final FragmentCallbackDispatcher frameSource;
    public final FrameClock frameClock = new FrameClock(0);
    public final ArrayList callbacks = new ArrayList();
    public final TaggedWrapper frameTickCallback = new TaggedWrapper(this, 3);
    public final FrameCallbackRunner frameCallback = new FrameCallbackRunner(this, 3);
    public boolean running = false;
    public float durationScale = 1.0f;

    public AnimationScheduler(FragmentCallbackDispatcher fragmentCallbackDispatcher) {
        this.frameSource = fragmentCallbackDispatcher;
    }

    public final void addCallback(AnimationFrameCallback callback) {
        ArrayList arrayList = this.callbacks;
        // Only the change from empty to non-empty posts a frame callback, so adding a second
        // callback does not post another one.
        if (arrayList.size() == 0) {
            ((Choreographer) this.frameSource.owner).postFrameCallback(new FrameCallbackTask(this.frameCallback));
            int i = Build.VERSION.SDK_INT;
            if (i >= 33) {
                this.durationScale = ValueAnimator.getDurationScale();
                if (this.durationScaleListener == null) {
                    this.durationScaleListener = new DurationScaleWatcher(this);
                }
                DurationScaleWatcher watcher = this.durationScaleListener;
                // The watcher keeps its listener once it is registered, so a later change from
                // empty to non-empty does not register a second listener.
                if (watcher.listener == null) {
                    DurationScaleListener listener = new DurationScaleListener(watcher);
                    watcher.listener = listener;
                    ValueAnimator.registerDurationScaleChangeListener(listener);
                }
            }
        }
        // This check runs after the posting step, but a list that was empty cannot already hold
        // the callback, so the early return only happens for non-empty lists.
        if (arrayList.contains(callback)) {
            return;
        }
        arrayList.add(callback);
    }
}
