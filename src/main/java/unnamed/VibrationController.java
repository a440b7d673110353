package unnamed;

import android.content.Context;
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

    /** The shared controller, made on first use. */
    public static synchronized VibrationController getInstance(Context context) {
        if (instance == null) {
            vibrator = (Vibrator) context.getSystemService("vibrator");
            instance = new VibrationController(0);
        }
        return instance;
    }

    /** Repeat index 0 loops the pattern until cancel; otherwise one 600 ms pulse. */
    public synchronized void vibrate(Context context, boolean looping) {
        Logger2.log("VibratorController", "start vibrate loop=" + looping);
        try {
            if (looping) {
                vibrator.vibrate(pattern, 0);
            } else {
                vibrator.vibrate(600L);
            }
        } catch (Exception e) {
            // vibration failures are ignored
        }
    }

    public void cancel() {
        Logger2.log("VibratorController", "stopVibration");
        try {
            vibrator.cancel();
        } catch (Exception e) {
            // vibration failures are ignored
        }
    }
}
