/*
 * Handles a click on a dialog by showing a warning dialog and unchecking one responder toggle on
 * the EditResponderStatus screen. messageRes supplies the warning text, and fieldId picks the
 * toggle in the screen's view binding. The warning comes first, the toggle change next, and
 * dismissal of the clicked dialog last. If the binding is not yet set, the toggle step throws and
 * the clicked dialog stays open.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.callsautoresponder.screen.EditResponderStatus;
import com.zalneren.smsautoreplytextmessagepro.R;

import kotlin.jvm.internal.Intrinsics;

public final class ResponderWarningClickListener implements DialogInterface.OnClickListener {
    /**
     * The screen that owns the toggles; it is also the context for the new dialog.
     */
    public final EditResponderStatus activity;
    /**
     * The string resource shown as the warning body.
     */
    public final int messageRes;
    /**
     * Selects which toggle to uncheck. The values 1 and 3 to 17 each map to one toggle; 2 and any
     * other value match no case.
     */
    public final int fieldId;

    public ResponderWarningClickListener(EditResponderStatus activity, int messageRes, int fieldId) {
        this.activity = activity;
        this.messageRes = messageRes;
        this.fieldId = fieldId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultIndex = EditResponderStatus.DEFAULT_INDEX;
        EditResponderStatus editResponderStatus = this.activity;
        // The warning is built and shown before any toggle changes, so it appears even when
        // fieldId matches no case. Its single positive button is handled by a DialogClickListener2
        // created with code 5.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(editResponderStatus);
        alertDialogBuilder.setTitle(R.string.warning_title);
        alertDialogBuilder.setMessage(this.messageRes);
        alertDialogBuilder.setPositiveButton(R.string.btn_understand, new DialogClickListener2(5));
        alertDialogBuilder.create().show();
        EditResponderStatusBinding binding;
        // Every case reads the binding afresh from the activity, checks it, and unchecks one
        // field; the cases differ only in which field.
        switch (this.fieldId) {
            case 1:
                binding = editResponderStatus.binding;
                // Kotlin's throwUninitializedPropertyAccessException always throws when binding
                // was never set. The throw null after it is never reached and only marks the
                // branch as ending. Every case repeats this check.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // setChecked(false) is used rather than a flip, so repeating the click leaves the
                // control off instead of turning it back on.
                binding.smsResp.setChecked(false);
                break;
            case 3:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Ids 3 to 17 follow the same shape as id 1, each bound to its own responder
                // field.
                binding.whatsappResp.setChecked(false);
                break;
            case 4:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.whatsappBusinessResp.setChecked(false);
                break;
            case 5:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.facebookResp.setChecked(false);
                break;
            case 6:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.googleVoiceResp.setChecked(false);
                break;
            case 7:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.hangoutsResp.setChecked(false);
                break;
            case 8:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.instagramResp.setChecked(false);
                break;
            case 9:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.telegramResp.setChecked(false);
                break;
            case 10:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.linkedinResp.setChecked(false);
                break;
            case 11:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.viberResp.setChecked(false);
                break;
            case 12:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.skypeResp.setChecked(false);
                break;
            case 13:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.lineResp.setChecked(false);
                break;
            case 14:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.kakaoTalkResp.setChecked(false);
                break;
            case 15:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.signalResp.setChecked(false);
                break;
            case 16:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.discordResp.setChecked(false);
                break;
            case 17:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.msTeamsResp.setChecked(false);
                break;
            // Reached for 2, 0, negatives and anything above 17; no toggle is touched.
            default:
                break;
        }
        // Closes the clicked dialog last, while the warning opened above stays on screen.
        dialogInterface.dismiss();
    }
}
