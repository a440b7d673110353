/*
 * Dialog button listener that carries the values needed to finish a Facebook device login. On any
 * button click it passes all five of them, unchanged, to DeviceAuthDialog.completeLogin, and it
 * ignores which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.facebook.login.DeviceAuthDialog;

import java.util.Date;

public final class DeviceAuthLoginClickListener implements DialogInterface.OnClickListener {

    public final DeviceAuthDialog dialog;
    public final String name;
    public final ProfileDao permissions;
    public final String value;
    public final Date date;
    public final Date otherDate;

    public DeviceAuthLoginClickListener(DeviceAuthDialog deviceAuthDialog, String str, ProfileDao permissions, String str2, Date date, Date date2) {
        this.dialog = deviceAuthDialog;
        this.name = str;
        this.permissions = permissions;
        this.value = str2;
        this.date = date;
        this.otherDate = date2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The arguments go in the same order the constructor received them, without the dialog
        // itself.
        this.dialog.completeLogin(this.name, this.permissions, this.value, this.date, this.otherDate);
    }

}
