package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class ParentActivityResolver {
    private ParentActivityResolver() {
    }

    /** True when the package has notification-listener access (the replies need it). */
    public static boolean isNotificationPermissionGranted(Context context, String packageName) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(packageName);
    }
}
