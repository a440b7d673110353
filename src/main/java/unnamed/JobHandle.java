/*
 * Declares a releasable handle that exposes its parent reference and can be cancelled with a
 * cause.
 */
package unnamed;

public interface JobHandle extends ReleasableHandle {
    FlowStateRef getParent();

    boolean cancelWith(final Throwable cause);
}
