/*
 * Holds one flag constant, zero, set in a static initializer.
 */
package unnamed;

public abstract class DefaultConstants extends BaseConfig {
   public static final int DEFAULT_FLAGS;

   static {
      DEFAULT_FLAGS = 0;
   }
}
