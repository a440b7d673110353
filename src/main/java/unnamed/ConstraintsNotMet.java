/*
 * Value type for a failed-constraint result that carries an int reason; two instances are equal
 * exactly when their reasons match, the hash is the reason's Integer hash, and toString shows the
 * reason.
 */
package unnamed;

public final class ConstraintsNotMet extends ConstraintFailure {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintsNotMet)) {
            return false;
        }
        return this.reason == ((ConstraintsNotMet) obj).reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return "ConstraintsNotMet(reason=" + this.reason + ')';
    }
}
