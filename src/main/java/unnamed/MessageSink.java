/*
 * Accepts sends by id and batches of updates, and reports whether it is active.
 */
package unnamed;

public interface MessageSink {
    void send(String id);

    boolean isActive();

    void dispatch(ss2... updates);
}
