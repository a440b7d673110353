/*
 * Mutable holder for an attempt counter and the time of the last attempt.
 */
package unnamed;

public final class RetryState {
    public int retryCount;
    public long lastAttemptTime;
}
