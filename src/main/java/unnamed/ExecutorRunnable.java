/*
 * Submits a task to the holder's executor, wrapped in a ReportingTask that also carries the error
 * reporter. Kind selects the mode number given to that wrapper.
 */
package unnamed;

public final class ExecutorRunnable implements Runnable {
    public final int kind;
    public final ExecutorHolder executor;
    public final Runnable task;
    public final ErrorReporter2 listener;

    public ExecutorRunnable(ExecutorHolder executorHolder, Runnable runnable, ErrorReporter2 errorReporter2, int i) {
        this.kind = i;
        this.executor = executorHolder;
        this.task = runnable;
        this.listener = errorReporter2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ErrorReporter2 errorReporter2 = this.listener;
        Runnable runnable = this.task;
        ExecutorHolder executorHolder = this.executor;
        // The mapping from kind to mode is not the identity: kind 0 gives mode 0, kind 1 gives
        // mode 2, and any other kind gives mode 1.
        switch (i) {
            case 0:
                executorHolder.executor.execute(new ReportingTask(runnable, errorReporter2, 0));
                return;
            case 1:
                executorHolder.executor.execute(new ReportingTask(runnable, errorReporter2, 2));
                return;
            default:
                executorHolder.executor.execute(new ReportingTask(runnable, errorReporter2, 1));
                return;
        }
    }
}
