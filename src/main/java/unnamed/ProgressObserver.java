/*
 * Marker interface that adds no members to FlowStateRef.
 */
package unnamed;

public interface ProgressObserver extends FlowStateRef {}
