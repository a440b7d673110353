/*
 * Runs submitted work on an ExecutorService in two ways. enqueue chains each runnable onto the
 * previous task, so queued work runs one after another in call order. execute hands the runnable
 * straight to the service with no ordering.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final ExecutorService executor;
    public final Object lock = new Object();
    public Task lastTask;

    public SerialExecutor(ExecutorService executor) {
        this.executor = executor;
        this.lastTask = Tasks.forResult((Object)null);
    }

    public final Task enqueue(Runnable runnable) {
        // The lock stops two enqueue calls from chaining onto the same lastTask, which would let
        // them run side by side.
        synchronized(this.lock) {
            this.lastTask = this.lastTask.continueWithTask(this.executor, new DispatchCallback(runnable, 17));
            Task task = this.lastTask;
            return task;
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
