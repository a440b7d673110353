/*
 * Annotation kept at runtime so reflection can read its single int value.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IntOption {
   int value();
}
