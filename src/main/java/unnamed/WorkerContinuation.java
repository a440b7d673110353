/*
 * Resume point for the worker's suspend step: each resume stores the value in result, sets label's
 * sign bit, then calls ConstraintTrackingWorker.e with worker and this object.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class WorkerContinuation extends ContinuationImpl {
   public SpilledWorkerState spilledState;
   public Object result;
   public int label;
   public final ConstraintTrackingWorker worker;

   public WorkerContinuation(ConstraintTrackingWorker worker, ContinuationImpl completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ConstraintTrackingWorker.e(this.worker, this);
   }
}
