/*
 * Process-wide singleton holding one Store and a plain int count with no locking.
 */
package unnamed;

public final class SharedState {
    public static final SharedState INSTANCE = new SharedState();
    public final Store store = new Store();
    public int count;
}
