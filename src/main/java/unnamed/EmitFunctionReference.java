/*
 * Shared three-argument function reference to CoroutineContextHolder.emit that casts its untyped
 * arguments.
 */
package unnamed;

public final class EmitFunctionReference extends FunctionReferenceBase implements zq0 {
    public static final EmitFunctionReference INSTANCE = new EmitFunctionReference(3, CoroutineContextHolder.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    @Override
    public final Object a(Object collector, Object value, Object continuation) {
        // The first argument is the receiver. Value and continuation pass straight through, and
        // emit's result is returned as is.
        return ((CoroutineContextHolder) collector).emit(value, (mz) continuation);
    }

    public EmitFunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
