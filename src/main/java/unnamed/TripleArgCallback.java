/*
 * Adapts a three-argument callback to handler.handle, passing the stored value in place of the
 * first argument, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class TripleArgCallback implements Function3 {
    public final IntTripleHandler handler;
    public final Integer value;

    public TripleArgCallback(IntTripleHandler handler, Integer value) {
        this.handler = handler;
        this.value = value;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // All three casts run, so a non-Integer argument, even the unused first one, throws
        // ClassCastException.
        Integer first = (Integer) arg1;
        Integer second = (Integer) arg2;
        Integer third = (Integer) arg3;
        handler.handle(value, second, third);
        return Unit.INSTANCE;
    }
}
