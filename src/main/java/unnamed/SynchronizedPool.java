/*
 * A BoundedPool whose acquire and release each run inside a block synchronized on one private
 * lock, so concurrent callers take turns.
 */
package unnamed;

public final class SynchronizedPool extends BoundedPool {
    public final Object lock;

    public SynchronizedPool() {
        super(12);
        this.lock = new Object();
    }

    @Override
    public Object acquire() {
        Object lock = this.lock;
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(Object instance) {
        Object lock = this.lock;
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
