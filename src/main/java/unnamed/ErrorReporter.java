package unnamed;

/** Failure reports of the generated view bindings. */
public final class ErrorReporter {
    /** A view binding found no view for a required id. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
