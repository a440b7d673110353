package unnamed;

/** What the main screen is to update (ordinal 0: nothing; 1: the what's-new dialog). */
public enum ItemState {
    NONE,
    SHOW_NEW_IN_VERSION
}
