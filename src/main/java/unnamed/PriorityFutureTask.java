/*
 * FutureTask that orders itself for a priority queue. Urgent tasks sort before non-urgent ones,
 * and ties fall back to a submission index shared through WorkerScheduler.taskCounter. Each
 * constructor takes the next index and logs an error when that index equals Long.MAX_VALUE. A
 * failure is logged with the task's message through the scheduler host's logger before it is
 * stored in the future.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityFutureTask extends FutureTask implements Comparable {

    /**
     * Submission order among tasks; among tasks of equal urgency, a smaller value sorts first.
     */
    public final long index;
    public final WorkerScheduler scheduler;
    public final String exceptionMessage;
    public final boolean urgent;

    public PriorityFutureTask(WorkerScheduler scheduler, Runnable runnable, boolean urgent, String exceptionMessage) {
        // Runnable tasks finish with a null result.
        super(runnable, null);
        this.scheduler = scheduler;
        index = WorkerScheduler.taskCounter.getAndIncrement();
        this.exceptionMessage = exceptionMessage;
        this.urgent = urgent;
        if (index == Long.MAX_VALUE) {
            RuntimeLogger runtimeLogger = ((MeasurementHost) scheduler.host).logger;
            MeasurementHost.checkInitialized(runtimeLogger);
            runtimeLogger.error.log("Tasks index overflow");
        }
    }

    public PriorityFutureTask(WorkerScheduler scheduler, Callable callable, boolean urgent) {
        super(callable);
        this.scheduler = scheduler;
        index = WorkerScheduler.taskCounter.getAndIncrement();
        // Callable tasks always use this fixed failure message.
        exceptionMessage = "Task exception on worker thread";
        this.urgent = urgent;
        if (index == Long.MAX_VALUE) {
            RuntimeLogger runtimeLogger = ((MeasurementHost) scheduler.host).logger;
            MeasurementHost.checkInitialized(runtimeLogger);
            runtimeLogger.error.log("Tasks index overflow");
        }
    }

    // Urgent tasks come first, then tasks in submission order
    @Override
    public final int compareTo(Object obj) {
        boolean z = urgent;
        boolean z2 = ((PriorityFutureTask) obj).urgent;
        if (z != z2) {
            // An urgent task against a non-urgent one gives -1, so the urgent task sorts first.
            return z ? -1 : 1;
        }
        long otherIndex = ((PriorityFutureTask) obj).index;
        long ownIndex = index;
        // An own index of 5 against 7 gives -1, and 7 against 5 gives 1; equal indexes log a
        // warning and give 0.
        if (ownIndex >= otherIndex) {
            if (ownIndex <= otherIndex) {
                RuntimeLogger runtimeLogger = ((MeasurementHost) scheduler.host).logger;
                MeasurementHost.checkInitialized(runtimeLogger);
                runtimeLogger.warning.log("Two tasks share the same index. index", ownIndex);
                return 0;
            }
            return 1;
        }
        return -1;
    }

    @Override
    public final void setException(Throwable th) {
        RuntimeLogger runtimeLogger = ((MeasurementHost) scheduler.host).logger;
        MeasurementHost.checkInitialized(runtimeLogger);
        runtimeLogger.error.log(exceptionMessage, th);
        // Logged first, then stored, so get throws it wrapped in an ExecutionException.
        super.setException(th);
    }
}
