/*
 * Continuation for Encoder.awaitResult. On each resume it stores the result, sets label's sign
 * bit, and calls awaitResult again with null and itself, returning whatever that returns.
 */
package unnamed;

public final class CoroutineStateMachine extends CoroutineContinuation {
     public int label;
     public BillingHolder flow;
     public CollectorHolder collector;
     public Object result;

    public CoroutineStateMachine(Continuation2 completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Encoder.awaitResult(null, this);
    }
}
