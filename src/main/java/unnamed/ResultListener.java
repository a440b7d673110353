/*
 * Declares a single callback that receives one result as a plain Object.
 */
package unnamed;

public interface ResultListener {
    void onResult(Object result);
}
