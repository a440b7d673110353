package unnamed;

/** Outcome of writing the log to a file. */
public enum CompletionState {
    DONE,
    ERROR
}
