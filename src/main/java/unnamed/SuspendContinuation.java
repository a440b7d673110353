/*
 * A continuation that, when resumed, stores the value in result, sets label's sign bit, re-enters
 * owner.runSuspend with itself, and reports COROUTINE_SUSPENDED.
 */
package unnamed;

public final class SuspendContinuation extends CoroutineContinuation {
  public Object result;
  public int label;

  public final TaggedWrapper owner;
  public SuspendContinuation(TaggedWrapper owner, CoroutineContinuation completion) {
    super(completion);
    this.owner=owner;
  }

  @Override
  public Object invokeSuspend(Object value) {
    this.result = value;
    this.label |= Integer.MIN_VALUE;
    this.owner.runSuspend(null,this);
    return CoroutineState.COROUTINE_SUSPENDED;
  }
}
