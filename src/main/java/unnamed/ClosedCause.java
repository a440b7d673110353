/*
 * Holds an optional Throwable as a failed result. Two instances are equal when
 * EqualityUtils.areEqual accepts their causes, the hash is the cause's hash or 0 when there is no
 * cause, and toString prints Closed(cause).
 */
package unnamed;

public final class ClosedCause extends FailedResult {
    public final Throwable cause;

    public ClosedCause(final Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof ClosedCause && EqualityUtils.areEqual((Object)this.cause, (Object)((ClosedCause) o).cause);
    }

    @Override
    public final int hashCode() {

        int hashCode = 0;
        final Throwable cause = this.cause;
        if (cause != null) {
            hashCode = cause.hashCode();
        }
        return hashCode;
    }

    @Override
    public final String toString() {

        return "Closed(" + this.cause + ')';
    }
}
