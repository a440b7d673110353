/*
 * Callback invoked with a WorkSpec and the ConstraintFailure paired with it.
 */
package unnamed;

public interface EventHandler {
    void handle(WorkSpec spec, ConstraintFailure failure);
}
