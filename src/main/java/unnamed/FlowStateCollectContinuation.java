/*
 * Holds the saved state of a suspended FlowState.collect call: the L$ fields keep its locals
 * across suspension, and label records where it resumes. On resumption, invokeSuspend stores the
 * result, marks label, and re-enters collect with this same continuation object.
 */
package unnamed;

public final class FlowStateCollectContinuation extends CoroutineContinuation {
    public CollectScope L$0;
    public FlowSlot L$1;
    public CollectTarget L$2;
    public Object L$3;
    public Object L$4;
    public Object result;
    public int label;
    public final FlowState this$0;

    public FlowStateCollectContinuation(FlowState flowState, SuspendContinuation continuation) {
        super(continuation);
        this.this$0 = flowState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.this$0.collect(null, this);
        return SuspendMarker.COROUTINE_SUSPENDED;
    }
}
