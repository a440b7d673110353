/*
 * Coroutine wrapper that carries a timeout length and cancels itself when run as a Runnable. Its
 * debug name adds timeMillis, and its cancellation message names the coroutine when the context
 * carries a label.
 */
package unnamed;

import kotlinx.coroutines.TimeoutCancellationException;

public final class TimeoutCoroutine extends ContinuationCoroutine implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(long j, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation, coroutineContinuation.getContext());
        this.timeMillis = j;
    }

    @Override
    public final String nameString() {
        return super.nameString() + "(timeMillis=" + this.timeMillis + ")";
    }

    @Override
    public final void run() {
        ContextMap coroutineContext = this.context;
        ContextChecks.resolveDelay(coroutineContext);
        CoroutineLabel coroutineLabel = (CoroutineLabel) coroutineContext.get(CoroutineLabel.KEY);
        String str = coroutineLabel != null ? coroutineLabel.name : null;
        String sb2 = "Timed out waiting for " + this.timeMillis + " ms";
        if (str != null) {
            StringBuilder sb = new StringBuilder("Coroutine \"").append(str).append("\" ");
            // With a label, the message's first letter is lowercased after the prefix. For
            // timeMillis 500 and the name load, the message becomes: Coroutine "load" timed out
            // waiting for 500 ms.
            if (sb2.length() > 0) {
                sb2 = Character.toLowerCase(sb2.charAt(0)) + sb2.substring(1);
            }
            sb2 = sb.append(sb2).toString();
        }
        // The exception carries this coroutine, so the cancellation can be linked back to the
        // timeout that raised it.
        cancelWith(new TimeoutCancellationException(sb2, this));
    }
}
