/*
 * Immutable value that pairs the performance and crashlytics collection states with a session
 * sampling rate. Equality, hashing and text output are built from all three fields.
 */
package unnamed;

public final class DataCollectionStatus {
    public final CollectionState performance;
    public final CollectionState crashlytics;
    public final double sessionSamplingRate;

    public DataCollectionStatus(CollectionState performance, CollectionState crashlytics, double sessionSamplingRate) {
       this.performance = performance;
       this.crashlytics = crashlytics;
       this.sessionSamplingRate = sessionSamplingRate;
    }

    @Override
    public final boolean equals(Object other) {
       if (this == other) {
          return true;
       } else {
          if (other instanceof DataCollectionStatus) {
             DataCollectionStatus status = (DataCollectionStatus) other;
             // The states are compared by reference. Double.compare makes NaN equal NaN but keeps
             // 0.0 and -0.0 apart, matching Double.hashCode.
             if (performance == status.performance && crashlytics == status.crashlytics && Double.compare(sessionSamplingRate, status.sessionSamplingRate) == 0) {
                return true;
             }
          }

          return false;
       }
    }

    @Override
    public final int hashCode() {
       // Both states must be non-null here, since hashCode is called on them directly.
       int result = performance.hashCode();
       // Expands to 31 * (31 * h(performance) + h(crashlytics)) + h(rate).
       result = (31 * result + crashlytics.hashCode()) * 31 + Double.hashCode(sessionSamplingRate);
       return result;
    }

    @Override
    public final String toString() {
       return "DataCollectionStatus(performance=" + performance + ", crashlytics=" + crashlytics + ", sessionSamplingRate=" + sessionSamplingRate + ")";
    }
}
