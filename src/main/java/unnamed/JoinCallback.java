/*
 * Routes a result to the delegate as a success or failure handler, chosen by branch. Instances
 * that share one AtomicInteger act as a join, because incrementAndGet returns two to exactly one
 * caller.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class JoinCallback implements ResultConsumer {
   @Override
   public final void accept(ResultValue2 result) {
      // Branch 0 casts the delegate to a success handler, and any other branch casts it to a
      // failure handler, so the delegate's type must match the branch.
      switch (this.branch) {
         case 0:
            ((SuccessHandler)this.delegate).accept(result);

            // Run the completion once both callbacks have reported
            if (this.counter.incrementAndGet() == 2) {
               this.completion.run();
            }

            return;
         default:
            ((FailureHandler)this.delegate).accept(result);

            // This is the same join step as in branch 0, so whichever branch reports second runs
            // the completion.
            if (this.counter.incrementAndGet() == 2) {
               this.completion.run();
            }
      }
   }

   public final int branch;
   public final ResultConsumer delegate;
   public final AtomicInteger counter;
   public final TokenRefreshTask completion;

   public JoinCallback(ResultConsumer delegate, AtomicInteger counter, TokenRefreshTask completion, int branch) {
      this.branch = branch;
      this.delegate = delegate;
      this.counter = counter;
      this.completion = completion;
   }
}
