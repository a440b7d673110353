/*
 * Throwable carrying a message and an integer code. Filling in its stack trace returns the same
 * instance and records no frames.
 */
package unnamed;

public final class StacklessException extends Throwable {
   public final int code;

   public StacklessException(String message, int errorCode) {
      super(message);
      this.code = errorCode;
   }

   // Stack trace is not captured.
   @Override
   public final Throwable fillInStackTrace() {
      int code = this.code;
      synchronized(this) {
         if (code != 0) {
         }

         return (this);
      }
   }
}
