/*
 * Wraps a Callable2 so that it runs at most once, however many times or threads call r.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnceHandler extends r11 {
    /**
     * The name string must match the volatile int declared below. That field starts at 0 and
     * becomes 1 on the first call to r.
     */
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");
    private volatile int _invoked$volatile;
    public final Callable2 handler;

    public InvokeOnceHandler(Callable2 handler) {
        this.handler = handler;
    }

    @Override
    public final boolean q() {
        return true;
    }

    @Override
    public final void r(Throwable th) {
        // Only the first call runs the handler.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            this.handler.invoke(th);
        }
    }
}
