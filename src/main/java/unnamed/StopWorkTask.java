/*
 * Stops the work that a token points to, as a Runnable. If the flag is set, the work is removed
 * under the processor's lock whatever its state. Otherwise nothing is done for work in the
 * foreground map, or for a token that is not among the pending tokens for that id. In both cases
 * the worker is interrupted after the lock is released, and a logging step runs at the end.
 */
package unnamed;

import java.util.Set;

public final class StopWorkTask implements Runnable {
   public final WorkProcessor processor;
   public final WorkToken token;
   public final boolean stopForeground;
   public final int reason;

   public StopWorkTask(WorkProcessor processor, WorkToken token, boolean stopForeground, int reason) {
      this.processor = processor;
      this.token = token;
      this.stopForeground = stopForeground;
      this.reason = reason;
   }

   @Override
   public void run() {
      WorkProcessor processor = this.processor;
      WorkToken token = this.token;
      stopWork: {
         // When the flag is set, the foreground and token checks below are skipped, so the work is
         // removed even if it is in the foreground.
         if (this.stopForeground) {
            int reason = this.reason;
            String workId = token.spec.id;
            WorkerHandle handle;
            synchronized(processor.lock) {
               handle = processor.removeWork(workId);
            }
            // Interrupted outside the synchronized block, so the lock is not held while the worker
            // handles the stop.
            WorkProcessor.interruptWorker(handle, reason);
         } else {
            int reason = this.reason;
            String workId = token.spec.id;
            WorkerHandle handle;
            synchronized(processor.lock) {
               // Work running in the foreground is not stopped here
               if (processor.foregroundWork.get(workId) != null) {
                  WorkLogger.get();
                  break stopWork;
               }

               Set tokens = (Set)processor.pendingWork.get(workId);
               // A stale or unknown token cannot stop work that was started under a different
               // token.
               if (tokens == null || !tokens.contains(token)) {
                  break stopWork;
               }

               handle = processor.removeWork(workId);
            }
            WorkProcessor.interruptWorker(handle, reason);
         }
      }

      // Reached on every path, including both early breaks out of stopWork.
      WorkLogger logger = WorkLogger.get();
      WorkLogger.tagWithPrefix("StopWorkRunnable");
      String workId = this.token.spec.id;
      logger.getClass();
   }
}
