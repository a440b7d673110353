/*
 * Lazy value computed once by the initializer under a lock. Markers.UNINITIALIZED marks the
 * not-yet-computed state, so a null result is cached like any other value.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements LazyHolder, Serializable {

    /**
     * Set to null after its single run, so whatever it captures can be garbage-collected.
     */
    public NoArgFunction initializer;

    /**
     * volatile lets the unlocked fast path in getValue see a fully published value.
     */
    public volatile Object cachedValue;

    public final Object lock;

    public SynchronizedLazy(NoArgFunction noArgFunction) {
        this.initializer = noArgFunction;
        this.cachedValue = Markers.UNINITIALIZED;
        // Locking on this means outside code that synchronizes on the instance shares the same
        // monitor.
        this.lock = this;
    }

    /**
     * Serialization writes a ResolvedValue holding the computed value in place of this object,
     * forcing initialization first.
     */
    private final Object writeReplace() {
        return new ResolvedValue(getValue());
    }

    public final boolean isInitialized() {
        return this.cachedValue != Markers.UNINITIALIZED;
    }

    @Override
    public final Object getValue() {
        Object value;
        Object current = this.cachedValue;
        Markers unset = Markers.UNINITIALIZED;
        if (current != unset) {
            return current;
        }
        // Checking again under the lock keeps the initializer from running twice when threads race
        // past the first check. If invoke throws, cachedValue stays unset and a later call
        // retries.
        synchronized (this.lock) {
            Object latest = this.cachedValue;
            if (latest == unset) {
                NoArgFunction noArgFunction = this.initializer;
                value = noArgFunction.invoke();
                this.cachedValue = value;
                this.initializer = null;
            } else {
                value = latest;
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        // Does not force initialization; an unset value prints a fixed message instead.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
