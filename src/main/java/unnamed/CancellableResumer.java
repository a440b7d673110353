/*
 * A job completion handler: when invoked it resumes the held continuation with Unit, whatever
 * cause is passed in.
 */
package unnamed;

public final class CancellableResumer extends JobNode {
   public final jp continuation;

   public CancellableResumer(jp continuation) {
      this.continuation = continuation;
   }

   @Override
   public final boolean q() {
      return false;
   }

   @Override
   public final void invoke(Throwable cause) {
      this.continuation.resumeWith(Unit.INSTANCE);
   }
}
