package unnamed;

import android.os.Vibrator;

/** The media worker's shared vibration controller: the system vibrator and the alarm pattern. */
public final class VibrationController {
    public static VibrationController instance;
    public static Vibrator vibrator;
    /** Off 0 ms, on 600 ms, off 400 ms; looped from index 0. */
    public static final long[] pattern = {0L, 600L, 400L};

    public final int type;

    public VibrationController(int type) {
        this.type = type;
    }
}
