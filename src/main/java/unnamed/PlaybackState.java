package unnamed;

/** The media worker's playback state, stored by name in its preferences. */
public enum PlaybackState {
    STATE_NONE,
    STATE_START,
    STATE_STOP,
    STATE_FINISH,
    STATE_VIBRATE
}
