/*
 * Continuation base that carries its own context and lazily wraps itself with the context's
 * interceptor. On the first call, intercepted builds a wrapper and caches it, or caches this
 * object itself when the context has no interceptor. releaseIntercepted frees a built wrapper and
 * puts ReleasedMarker.INSTANCE in the cache.
 */
package unnamed;

public abstract class CoroutineContinuation extends BaseContinuation {
   private transient Continuation2 intercepted;
   private final ContinuationContext _context;

   public CoroutineContinuation(Continuation2 completion) {
      // The context is taken from the completion, and it is null when the completion is null.
      this(completion, completion != null ? completion.getContext() : null);
   }

   public CoroutineContinuation(Continuation2 completion, ContinuationContext context) {
      super(completion);
      this._context = context;
   }

   @Override
   public ContinuationContext getContext() {
      return this._context;
   }

   public final Continuation2 intercepted() {
      Continuation2 result = this.intercepted;
      if (result == null) {
         Interceptor interceptor = (Interceptor) this.getContext().get(ContextKeys.interceptorKey);
         if (interceptor != null) {
            result = new InterceptedContinuation(interceptor, this);
         } else {
            result = this;
         }

         this.intercepted = result;
      }

      return result;
   }

   @Override
   public void releaseIntercepted() {
      Continuation2 current = this.intercepted;
      // Only a built InterceptedContinuation needs releasing, so the step is skipped when the
      // cache is empty or holds this object.
      if (current != null && current != this) {
         InterceptedContinuation continuation = (InterceptedContinuation) current;
         continuation.prepareRelease();
         ReusableContinuation reusable = continuation.getReusableContinuation();
         if (reusable != null) {
            reusable.detach();
         }
      }

      // After release the cache is non-null, so a later intercepted call returns the marker
      // instead of building a new wrapper.
      this.intercepted = ReleasedMarker.INSTANCE;
   }
}
