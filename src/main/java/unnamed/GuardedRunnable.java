/*
 * Runs a wrapped Runnable and passes any Exception it throws to the reporter's callback. What
 * happens after that depends on mode. Errors that are not Exceptions are never caught.
 */
package unnamed;

public final class GuardedRunnable implements Runnable {
    public final int mode;
    public final Runnable task;
    public final ErrorReporter2 reporter;

    public GuardedRunnable(Runnable runnable, ErrorReporter2 errorReporter, int i) {
        this.mode = i;
        this.task = runnable;
        this.reporter = errorReporter;
    }

    @Override

    public void run() {
        // Mode 0 reports the failure and then rethrows it. Mode 1 reports it and swallows it. Any
        // other mode also calls onSuccess(null) when the task completes, and swallows failures
        // after reporting them.
        int r = this.mode;
        if (r != 0) {
            if (r == 1) {
                ErrorReporter2 errorReporter = this.reporter;
                Runnable runnable = this.task;
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((ErrorCallback) errorReporter.callback).onError(e);
                    return;
                }
            } else {
                ErrorReporter2 errorReporter2 = this.reporter;
                Runnable runnable2 = this.task;
                ErrorHandler handler = ((ErrorCallback) errorReporter2.callback);
                try {
                    runnable2.run();
                    handler.onSuccess(null);
                    return;
                } catch (Exception e2) {
                    handler.onError(e2);
                    return;
                }
            }
        } else {
            ErrorReporter2 errorReporter3 = this.reporter;
            Runnable runnable3 = this.task;
            try {
                runnable3.run();
            } catch (Exception e3) {
                ((ErrorCallback) errorReporter3.callback).onError(e3);
                throw e3;
            }
        }
    }
}
