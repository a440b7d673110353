/*
 * Job outcomes, each with a fixed integer code from zero to three.
 */
package unnamed;

public enum JobResult {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);

    public final int code;

    private JobResult(int code) {
        this.code = code;
    }
}
