/*
 * Iterator that yields its single value once, then reports exhaustion.
 */
package unnamed;

public final class SingleValueIterator extends ItemIterator {
   public final Object value;
   public boolean consumed;

   public SingleValueIterator(Object value) {
      this.value = value;
   }

   @Override
   public final boolean hasNext() {
      return (!this.consumed);
   }

   @Override
   public final Object next() {
      if (!this.consumed) {
         this.consumed = true;
         return (this.value);
      } else {
         // A second call to next lands here, and ErrorLog raises the no-such-element failure.
         ErrorLog.throwNoSuchElement();
         return (null);
      }
   }
}
