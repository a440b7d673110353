/*
 * Continuation for ChainedTaskHelper.execute: invokeSuspend stores the result, sets the sign bit
 * of owner, and re-enters execute with itself as the continuation.
 */
package unnamed;

public final class SuspendingContinuation extends CoroutineContinuation {
    public Object result;
    public ChainedTaskHelper helper;
    public int owner;
    public Object suspendResult;
    public Caller caller;

    public final ChainedTaskHelper receiver;

    public SuspendingContinuation(ChainedTaskHelper receiver, CoroutineContinuation completion) {
        super(completion);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        this.owner |= Integer.MIN_VALUE;
        return ChainedTaskHelper.execute(this.receiver, null, this);
    }
}
