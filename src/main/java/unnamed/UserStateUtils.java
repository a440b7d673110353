package unnamed;

import android.content.Context;
import android.os.UserManager;

public final class UserStateUtils {
    private UserStateUtils() {
    }

    /** False while the device is still locked after boot (direct boot). */
    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
