/*
 * A single dialog click listener whose action code, fixed at construction, picks what a click does
 * on the status screen. The actions are: request missing Bluetooth permissions, warn about them,
 * open the full-screen-intent settings, show the alarm permission warning, or request the
 * notification permission. Every branch ends by dismissing the clicked dialog and ignores which
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zalneren.callsautoresponder.screen.SetStatus;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;

public final class SetStatusClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SetStatus host;

    public SetStatusClickListener(SetStatus screen, int id) {
        this.action = id;
        this.host = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int id = this.action;
        SetStatus screen = this.host;
        switch (id) {
            case 0: {
                // Request only the Bluetooth-related permissions not granted yet
                String[] permissions;
                // Below SDK 31, fine location is the permission requested; from SDK 31 the
                // separate Bluetooth connect and scan permissions are requested.
                if (Build.VERSION.SDK_INT < 31) {
                    permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                } else {
                    permissions = new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"};
                }
                ArrayList<String> requested = new ArrayList<String>();
                for (String name : permissions) {
                    // A result of 0 is PackageManager.PERMISSION_GRANTED, so only names not yet
                    // granted are kept. If all are granted, the launcher still runs with an empty
                    // array.
                    if (screen.checkSelfPermission(name) != 0) {
                        requested.add(name);
                    }
                }
                screen.bluetoothPermissionLauncher.launch(requested.toArray(new String[0]));
                dialog.dismiss();
                return;
            }
            case 1: {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(screen);
                builder.setTitle(R.string.warning_title);
                builder.setMessage(R.string.missing_bluetooth_permissions_description);
                builder.setPositiveButton(R.string.btn_understand, new DialogClickListener2(5));
                builder.create().show();
                dialog.dismiss();
                return;
            }
            case 2: {
                // The full-screen-intent settings page opens from SDK 34 on. Earlier
                // versions just dismiss.
                if (Build.VERSION.SDK_INT >= 34) {
                    Intent intent = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT")
                            .setData(Uri.parse("package:" + screen.getPackageName()));
                    screen.startNotificationPermissionAdvancedSettings.launch(intent);
                }
                dialog.dismiss();
                return;
            }
            case 3: {
                screen.showAlarmPermissionWarning();
                dialog.dismiss();
                return;
            }
            case 4: {
                // POST_NOTIFICATIONS is a runtime permission from SDK 33 on, so below that nothing
                // is requested before dismissing.
                if (Build.VERSION.SDK_INT >= 33) {
                    Logger2.info("SetStatus", "requestShowAlarmPermission");
                    screen.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }
                dialog.dismiss();
                return;
            }
            // Any code outside 0 to 4 behaves like code 3.
            default: {
                screen.showAlarmPermissionWarning();
                dialog.dismiss();
                return;
            }
        }
    }
}
