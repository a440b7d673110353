/*
 * A completion handler that chooses one of three cancellation actions by kind. Kind 0 cancels a
 * ScheduledFuture without interrupting it, kind 1 passes the error to a user-supplied Callable2,
 * and any other kind disposes a DisposableHandle. toString describes the same three cases.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandlerImpl implements CompletionHandler {
    public final int kind;
    public final Object handle;

    public CancelHandlerImpl(Object handle, int kind) {
        this.kind = kind;
        this.handle = handle;
    }

    @Override
    public void invoke(Throwable error) {
        int kind = this.kind;
        Object obj = this.handle;

        // The type of handle must match kind, because each branch casts it directly and a mismatch
        // throws ClassCastException here.
        if ((kind == 0)) {
            ((ScheduledFuture) obj).cancel(false);
        } else if ((kind == 1)) {
            ((Callable2) obj).invoke(error);
        } else {
            ((DisposableHandle) obj).dispose();
        }
    }

    @Override
    public String toString() {
        int kind = this.kind;
        Object obj = this.handle;
        if ((kind == 0)) {
            return "CancelFutureOnCancel[" + ((ScheduledFuture)obj) + "]";
        } else {
            return (kind == 1) ? "CancelHandler.UserSupplied[" + ((Callable2)obj).getClass().getSimpleName() + "@" + DataConverter.hexAddress(this) + "]" : "DisposeOnCancel[" + ((DisposableHandle)obj) + "]";
        }
    }
}
