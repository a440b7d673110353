/*
 * Caches the first result of a wrapped supplier. After that call the delegate is replaced by the
 * SUPPLIER_EXPIRED sentinel, and later calls return the stored value, even when it is null.
 */
package unnamed;

public final class MemoizedSupplier implements ValueSupplier {
    public static final ExceptionLogger SUPPLIER_EXPIRED = new ExceptionLogger(23);
    public Object value;
    public volatile ValueSupplier delegate;
    public final Object lock = new Object();

    public MemoizedSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // The volatile delegate is checked once without the lock and again inside it, so racing
        // threads call the delegate only once. The value is written before the sentinel, so any
        // thread that sees the sentinel also sees the value.
        if (this.delegate != SUPPLIER_EXPIRED) {
            synchronized (this.lock) {
                if (this.delegate != SUPPLIER_EXPIRED) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.delegate = SUPPLIER_EXPIRED;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj = this.delegate;
        if (obj == SUPPLIER_EXPIRED) {
            obj = "<supplier that returned " + this.value + ">";
        }
        return "Suppliers.memoize(" + obj + ")";
    }
}
