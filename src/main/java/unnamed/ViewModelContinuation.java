/*
 * Resume point for binding.loadState: each resume stores the value in result, sets label's sign
 * bit, then calls loadState again with this object.
 */
package unnamed;

public final class ViewModelContinuation extends ContinuationImpl {
   public ActivityRequestBinding spilledBinding;
   public PendingState pendingState;
   public Object result;
   public int label;
   public final ActivityRequestBinding binding;

   public ViewModelContinuation(ActivityRequestBinding binding, ContinuationImpl completion) {
      super(completion);
      this.binding = binding;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.binding.loadState(this);
   }
}
