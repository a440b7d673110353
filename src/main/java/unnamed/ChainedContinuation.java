/*
 * Continuation for a suspending ChainStateMachine.suspendReceive call. On each resume it stores
 * the result, sets the sign bit of label, and calls suspendReceive again with itself.
 */
package unnamed;

public final class ChainedContinuation extends CoroutineContinuation {
    public Object result;
    public int label;

    public final ChainStateMachine delegate;

    public ChainedContinuation(ChainStateMachine delegate, CoroutineContinuation cont) {
        super(cont);
        this.delegate = delegate;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object invokeSuspend = delegate.suspendReceive(null, 0, 0L, this);
        if ((invokeSuspend == CoroutineSingletons.COROUTINE_SUSPENDED)) {
            return invokeSuspend;
        }
        // A result that did not suspend is wrapped in ResultWrapper instead of being returned as
        // is.
        return new ResultWrapper(invokeSuspend);
    }
}
