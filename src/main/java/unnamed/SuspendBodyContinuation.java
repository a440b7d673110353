package unnamed;

/**
 * Continuation whose body rethrows a failed result and otherwise returns it unchanged.
 */
public final class SuspendBodyContinuation extends CoroutineContinuation {
    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result throws here. Any other value is returned as the body's result.
        ResultUtils.throwOnFailure(result);
        return result;
    }

    public SuspendBodyContinuation(Continuation2 completion, CoroutineContext context) {
        super(completion, context);
    }
}
