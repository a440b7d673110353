/*
 * Holds a coroutine context plus two same-sized arrays for statement arguments, with a position
 * cursor that starts at zero.
 */
package unnamed;

public final class StatementArgs {
   public final CoroutineContext context;
   public final Object[] objectArgs;
   public int position;
   public final BindingValue[] types;

   public StatementArgs(int size, CoroutineContext context) {
      this.context = context;
      this.objectArgs = new Object[size];
      this.types = new BindingValue[size];
   }
}
