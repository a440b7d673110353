/*
 * Combines EventSource and Events into one interface type, adding no members.
 */
package unnamed;

public interface CompositeListener extends EventSource, Events {
}
