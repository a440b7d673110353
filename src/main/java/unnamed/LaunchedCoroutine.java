/*
 * Coroutine whose block is bound into a continuation at construction and started only when L()
 * runs. If starting fails, this coroutine is resumed with vl1.e of the cause, and the cause is
 * then rethrown to the caller.
 */
package unnamed;

import kotlinx.coroutines.DispatchException;

public final class LaunchedCoroutine extends k92 {
    public final mz continuation;

    public LaunchedCoroutine(b00 coroutineContext, xq0 block) {
        super(coroutineContext, false);
        continuation = et1.g(this, this, block);
    }

    @Override
    public final void L() {
        try {
            mz continuation = this.continuation;
            try {
                qa0.a(et1.t(continuation), mj2.a);
                return;
            } catch (Throwable error) {
                Throwable cause = error;
                // A DispatchException is unwrapped to its field a, so both the resume and the
                // rethrow carry the underlying cause.
                if (cause instanceof DispatchException) {
                    cause = ((DispatchException) cause).a;
                }
                resumeWith(vl1.e(cause));
                throw cause;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes this cast a no-op, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
