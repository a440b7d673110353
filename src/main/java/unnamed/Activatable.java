/*
 * Gives access to a Session and reports whether the implementer is active.
 */
package unnamed;

public interface Activatable {
    Session getSession();

    boolean isActive();
}
