/*
 * Shared ProgressState2 constants named NONE and PENDING, both built with the value 3.
 */
package unnamed;

public abstract class ProgressStates {
    public static final ProgressState2 NONE_STATE = new ProgressState2("NONE", 3);
    public static final ProgressState2 PENDING_STATE = new ProgressState2("PENDING", 3);
}
