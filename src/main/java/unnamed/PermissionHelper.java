package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

/** Helper class to help with runtime permissions. */
public abstract class PermissionHelper extends PermissionBase {

  /**
   * Requests permissions to be granted to this application. Ignores the request for {@link
   * android.Manifest.permission#POST_NOTIFICATIONS} below SDK 33, since this permission is
   * dangerous but notifications are allowed by default.
   */
  public static void requestPermissions(
          Activity activity, String[] permissions, int requestCode) {
    // Positions of POST_NOTIFICATIONS entries to drop below SDK 33.
    HashSet<Integer> indicesToRemove = new HashSet<Integer>();
    for (int i = 0; i < permissions.length; i++) {
      // One null or empty entry cancels the whole request after logging, and nothing is requested.
      if (TextUtils.isEmpty(permissions[i])) {
        AppLogger.e(
                "Permission request for permissions "
                        + Arrays.toString(permissions)
                        + " must not contain null or empty values");
        return;
      }
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
              && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
        indicesToRemove.add(i);
      }
    }

    // A new array is allocated only when something is dropped; otherwise the caller's array is
    // passed on. On SDK 32, {CAMERA, POST_NOTIFICATIONS} becomes {CAMERA}.
    String[] permissionsToRequest =
            indicesToRemove.size() > 0
                    ? new String[permissions.length - indicesToRemove.size()]
                    : permissions;

    if (indicesToRemove.size() > 0) {
      // If every entry was dropped, requestPermissions is never called, so no result arrives for
      // requestCode.
      if (indicesToRemove.size() == permissions.length) {
        // Nothing to do
        return;
      }

      // Copies the kept entries in their original order.
      int count = 0;
      for (int i = 0; i < permissions.length; i++) {
        if (!indicesToRemove.contains(i)) {
          permissionsToRequest[count++] = permissions[i];
        }
      }
    }

    activity.requestPermissions(permissionsToRequest, requestCode);
  }

  /**
   * Whether to show a rationale for a permission which has been denied. Always returns false when
   * {@link android.Manifest.permission#POST_NOTIFICATIONS} is requested below SDK 33, since
   * no permission rationale should be shown for this dangerous permission on these SDK versions.
   */
  public static boolean shouldShowRationale(Activity activity, String permissionName) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permissionName)) {
      return false;
    }

    int sdkInt = Build.VERSION.SDK_INT;
    // S_V2 is SDK 32, and from there the activity answers directly.
    if (sdkInt >= Build.VERSION_CODES.S_V2) {
      return activity.shouldShowRequestPermissionRationale(permissionName);
    } else if (sdkInt == Build.VERSION_CODES.S) {
      // On SDK 31 ask the PackageManager through reflection, falling back to the activity.
      try {
        Application app = activity.getApplication();
        PackageManager pm = app.getPackageManager();
        // Only these three reflection failures fall back to the activity. Any other exception
        // propagates.
        Method method = PackageManager.class.getMethod(
                "shouldShowRequestPermissionRationale", String.class);
        boolean rationaleShown = (boolean) method.invoke(pm, permissionName);
        return rationaleShown;
      } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
        boolean fallbackRationaleShown = activity.shouldShowRequestPermissionRationale(permissionName);
        return fallbackRationaleShown;
      }
    }
    // Reached only below SDK 31.
    return activity.shouldShowRequestPermissionRationale(permissionName);
  }
}
