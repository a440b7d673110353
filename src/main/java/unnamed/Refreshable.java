/*
 * Declares a single method, refresh, which takes no arguments and returns nothing.
 */
package unnamed;

public interface Refreshable {
    void refresh();
}
