/*
 * Wraps a Supplier so its get runs at most once, and every later call returns the cached result.
 */
package unnamed;

public final class LazySupplier implements Supplier {
   public volatile Supplier supplier;
   public volatile Object value;
   /**
    * A private sentinel rather than null marks "not yet computed", so a null result is cached too.
    */
   public static final Object UNINITIALIZED = new Object();

   // Double-checked lazy initialization; the delegate is dropped once the value is computed.
   @Override
   public final Object get() {
      Object current = this.value;
      Object uninitialized = UNINITIALIZED;
      if (current == uninitialized) {
         Object result;
         synchronized (this) {
            result = this.value;
            if (result == uninitialized) {
               // If the delegate throws, value stays UNINITIALIZED and the supplier is kept, so
               // the next call retries.
               result = this.supplier.get();
               this.value = result;
               this.supplier = null;
            }
         }

         return result;
      }

      return current;
   }

   public LazySupplier(Supplier supplier) {
      this.value = UNINITIALIZED;
      this.supplier = supplier;
   }
}
