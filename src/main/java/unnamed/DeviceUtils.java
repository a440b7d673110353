package unnamed;

import android.content.Context;

import com.zalneren.callsautoresponder.data.AppVariant;

/**
 * Facts about the installed app and the device.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The last part of the app's package name; it names the provider authorities. */
    public static String getPackageSuffix() {
        return AppVariant.getVariant();
    }

    /** Contact groups come from the device's contacts provider, present on every device. */
    public static boolean isGroupSupported(Context context) {
        return true;
    }
}
