/*
 * Thread-safe registry that keeps event callbacks, each paired with the executor that should run
 * it, under the TrackedEvent class key. A direct executor and an empty deque are set up at
 * construction.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ListenerRegistry implements EventSubscriber, EventPublisher {
    public final HashMap listeners;
    public ArrayDeque pending;
    public final DirectExecutor executor;

    public ListenerRegistry() {
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        this.listeners = new HashMap();
        this.pending = new ArrayDeque();
        this.executor = directExecutor;
    }

    public final synchronized void addListener(Executor executor, EventCallback eventCallback) {
        // Fails with NullPointerException on a null executor before the map is touched.
        executor.getClass();
        // The inner map is created lazily under the object lock. Adding a callback that is already
        // registered replaces its executor, and a null callback is rejected by ConcurrentHashMap.
        if (!this.listeners.containsKey(TrackedEvent.class)) {
            this.listeners.put(TrackedEvent.class, new ConcurrentHashMap());
        }
        ((ConcurrentHashMap) this.listeners.get(TrackedEvent.class)).put(eventCallback, executor);
    }
}
