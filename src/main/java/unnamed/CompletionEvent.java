package unnamed;

/** Posted by AboutViewModel when the log file is written (or not). */
public final class CompletionEvent {
    public final CompletionState state;

    public CompletionEvent(CompletionState state) {
        this.state = state;
    }
}
