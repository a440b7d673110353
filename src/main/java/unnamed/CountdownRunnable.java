package unnamed;

import com.zalneren.callsautoresponder.screen.About;

/** Posted 4 s after a version tap: with no tap since, the count of taps to debug mode starts over. */
public final class CountdownRunnable implements Runnable {
    public final About activity;
    public final int kind;

    public CountdownRunnable(About activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - activity.lastActionTime >= 4000L && activity.retryCount > 0) {
            activity.retryCount = 7;
        }
    }
}
