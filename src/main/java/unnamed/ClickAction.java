/*
 * Dialog button listener that opens the notification-listener settings screen through an
 * EditResponderStatus activity's permissionLauncher, carrying extraValue as the ACTIVITY_DATA
 * extra.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalneren.callsautoresponder.screen.BaseActivity;
import com.zalneren.callsautoresponder.screen.EditResponderStatus;

public final class ClickAction implements DialogInterface.OnClickListener {
    public final BaseActivity owner;
    public final int extraValue;
    public final int type;

    public ClickAction(BaseActivity baseActivity, int extraValue, int type) {
        this.type = type;
        this.owner = baseActivity;
        this.extraValue = extraValue;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        int extra = this.extraValue;
        BaseActivity baseActivity = this.owner;
        // Every type value lands in the default branch, so the stored type does not change the
        // outcome. owner must be an EditResponderStatus or the cast throws.
        switch (type) {
            default:
                int defaultIndex = EditResponderStatus.DEFAULT_INDEX;
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.putExtra("ACTIVITY_DATA", extra);
                EditResponderStatus editResponderStatus = (EditResponderStatus) baseActivity;
                editResponderStatus.permissionLauncher.launch(intent);
                // Dismissal follows the launch whichever button was pressed.
                dialogInterface.dismiss();
                return;
        }
    }
}
