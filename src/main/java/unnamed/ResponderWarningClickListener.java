package unnamed;

import android.content.DialogInterface;

import com.zalneren.callsautoresponder.screen.EditResponderStatus;
import com.zalneren.smsautoreplytextmessagepro.R;

/**
 * On click, shows a warning with messageRes, unchecks the toggle chosen by fieldId, then dismisses
 * the dialog that was clicked.
 */
public final class ResponderWarningClickListener implements DialogInterface.OnClickListener {
    public final EditResponderStatus activity;
    public final int messageRes;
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
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(editResponderStatus);
        alertDialogBuilder.setTitle(R.string.warning_title);
        alertDialogBuilder.setMessage(this.messageRes);
        alertDialogBuilder.setPositiveButton(R.string.btn_understand, new DialogClickListener2(5));
        // The warning is shown before the toggle is reset and before the clicked dialog closes.
        alertDialogBuilder.create().show();
        EditResponderStatusBinding binding;
        // Only ids 1 and 3 to 17 map to a toggle. Id 2 and any other value just show the warning
        // and dismiss.
        switch (this.fieldId) {
            case 1:
                binding = editResponderStatus.binding;
                // The binding is null until the activity has set it up. The helper throws in that
                // case, and throw null keeps the branch from falling through to the use of the
                // binding.
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle1.setChecked(false);
                break;
            case 3:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle3.setChecked(false);
                break;
            case 4:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle4.setChecked(false);
                break;
            case 5:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle5.setChecked(false);
                break;
            case 6:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle6.setChecked(false);
                break;
            case 7:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle7.setChecked(false);
                break;
            case 8:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle8.setChecked(false);
                break;
            case 9:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle9.setChecked(false);
                break;
            case 10:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle10.setChecked(false);
                break;
            case 11:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle11.setChecked(false);
                break;
            case 12:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle12.setChecked(false);
                break;
            case 13:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle13.setChecked(false);
                break;
            case 14:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle14.setChecked(false);
                break;
            case 15:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle15.setChecked(false);
                break;
            case 16:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle16.setChecked(false);
                break;
            case 17:
                binding = editResponderStatus.binding;
                if (binding == null) {
                    ObjectUtils.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.fieldToggle17.setChecked(false);
                break;
            default:
                break;
        }
        // Dismissed last, after the toggle is reset, whatever fieldId was.
        dialogInterface.dismiss();
    }
}
