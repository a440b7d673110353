package unnamed;

/**
 * Current execution state.
 */
public enum ProgressState {
    /**
     * NONE is declared first, so its ordinal precedes every started state.
     */
    NONE, START, PROGRESS, FINISH, ERROR
}
