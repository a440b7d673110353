/*
 * A continuation that calls back into ChainedTaskHelper.execute when resumed, passing itself so
 * execute can read result, label and frame.
 */
package unnamed;

public final class ResumableContinuation extends CoroutineContinuation {
    public FrameState frame;
    public final ChainedTaskHelper owner;
    public Object result;
    public int label;

    public ResumableContinuation(ChainedTaskHelper chainedTaskHelper, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = chainedTaskHelper;
    }

    @Override // unnamed.CoroutineContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and leaves label's other bits unchanged,
        // so label is negative whenever execute is entered from here.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, false, this);
    }
}
