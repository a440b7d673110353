/*
 * One dialog click listener type whose behaviour is chosen by the id given at construction, so
 * dialogs on many screens can share it. Depending on the id, a click dismisses the dialog, logs a
 * cancel, or is passed to one of ProfileFragment's static handlers. Some cases only read a static
 * field of a screen class and do nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalneren.callsautoresponder.screen.BlockList;
import com.zalneren.callsautoresponder.screen.EditResponderStatus;
import com.zalneren.callsautoresponder.screen.PersonalizedContactList;
import com.zalneren.callsautoresponder.screen.ProfileFragment;
import com.zalneren.callsautoresponder.screen.ReportsDetailList;
import com.zalneren.callsautoresponder.screen.ReportsList;
import com.zalneren.callsautoresponder.screen.SetProfile;
import com.zalneren.callsautoresponder.screen.SetStatus;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; ids 0 to 14 have their own cases, and any other value falls
     * to default, which dismisses.
     */
    public final int id;

    public DialogClickListener2(int i) {
        this.id = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.id) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1: {
                // Only reads a screen class's static field; the dialog is not dismissed and
                // nothing else happens. Cases 4 and 6 behave the same way.
                int ignored = BlockList.DEFAULT_STATE;
                return;
            }
            case 2:
                // Only logs; this case does not call dismiss.
                Logger2.debug("ChooseStatusDialog", "Cancel button clicked.");
                return;
            case 3: {
                int ignored = EditResponderStatus.DEFAULT_INDEX;
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                int ignored = EditResponderStatus.DEFAULT_INDEX;
                return;
            }
            case 5:
                dialogInterface.dismiss();
                return;
            case 6: {
                int ignored = PersonalizedContactList.DEFAULT_STATE;
                return;
            }
            case 7:
                // The dialog and the clicked button index are passed unchanged to
                // ProfileFragment's static handler; cases 8 and 9 do the same with other handlers.
                ProfileFragment.onStatusResponderInPastCancel(dialogInterface, i);
                return;
            case 8:
                ProfileFragment.onUseDefaultDialogCancel(dialogInterface, i);
                return;
            case 9:
                ProfileFragment.onCancelClick(dialogInterface, i);
                return;
            case 10:
                dialogInterface.dismiss();
                return;
            case 11: {
                int ignored = ReportsDetailList.DEFAULT_STATE;
                dialogInterface.dismiss();
                return;
            }
            case 12: {
                int ignored = ReportsList.DEFAULT_STATE;
                dialogInterface.dismiss();
                return;
            }
            case 13: {
                int ignored = SetProfile.DEFAULT_STATE;
                dialogInterface.dismiss();
                return;
            }
            case 14: {
                int ignored = SetProfile.DEFAULT_STATE;
                dialogInterface.dismiss();
                return;
            }
            // Reads SetStatus's static field and then dismisses, like cases 11 to 14.
            default: {
                int ignored = SetStatus.DEFAULT_ID;
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
