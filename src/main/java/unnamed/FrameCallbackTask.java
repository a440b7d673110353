/*
 * Choreographer frame callback with two behaviors, chosen by mode. Mode 0 runs a wrapped Runnable
 * on the frame. Mode 1 treats the payload as a Context and schedules a ContextRunnable on the main
 * looper after a randomized delay. The constructor sets both mode and payload type, and doFrame
 * casts the payload to match.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class FrameCallbackTask implements Choreographer.FrameCallback {

    public final Object payload;
    public final int mode;

    public FrameCallbackTask(Runnable runnable) {
         super();
         this.mode = 0;
         this.payload = runnable;
      }

    @Override
    public final void doFrame(long timeNanos) {
        switch (mode) {
            case 0 -> {
                Runnable runnable = (Runnable) this.payload;
                runnable.run();
            }
            default -> {
                Context context = (Context) this.payload;
                // On API 28 and above an async main-looper handler is used; older versions get a
                // plain one.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerFactory.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the random part is 0..999 and the total delay is
                // 5000..5999 ms.
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextRunnable(context, 2), delay + 5000);
            }
        }
    }

    public FrameCallbackTask(ProfileInstallerInitializer initializer, Context context) {
        super();
        this.mode = 1;
        this.payload = context;
    }
}
