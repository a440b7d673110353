/*
 * Continuation holding fields that owner.execute receives through this object. invokeSuspend
 * stores the resumed value in result, sets the sign bit of label, then re-enters owner.execute
 * with itself.
 */
package unnamed;

import java.io.Serializable;

public final class ResumableContinuation2 extends CoroutineContinuation {
    public final CoroutineOwner owner;
    public SuspendState state;
    public Serializable payload;
    public Object result;
    public int flags;
    public int label;

    public ResumableContinuation2(CoroutineOwner coroutineOwner, Continuation2 continuation) {
        super(continuation);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
