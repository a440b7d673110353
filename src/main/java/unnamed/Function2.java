/*
 * Declares a two-argument invoke returning Object, on top of yq0.
 */
package unnamed;

public interface Function2 extends yq0 {
    Object invoke(Object obj, Object obj2);
}
