/*
 * Holds the state of a DataUpdater.updateData call between suspensions: saved locals, the
 * collector and flow, the last result and a label. invokeSuspend stores the result, sets the top
 * bit of label and calls updateData again with this object.
 */
package unnamed;

public final class SuspendContinuation2 extends CoroutineContinuation {
	public Object localA;
	public Object localB;
	public Object localC;
	public ChainedTaskHelper collector;
	public BillingHolder flow;
	public Object result;
	public int label;
	public final DataUpdater owner;

	public SuspendContinuation2(DataUpdater owner, CoroutineContinuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		// updateData gets null as its first argument here; its inputs come from this object's
		// fields.
		return this.owner.updateData(null, this);
	}
}
