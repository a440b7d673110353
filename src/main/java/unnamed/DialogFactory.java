package unnamed;

import android.os.Bundle;

/**
 * Companion of ConfirmDialogFragment: builds the dialog's arguments. A button or text id of 0 or
 * less leaves that part out.
 */
public final class DialogFactory {
    public final int kind;

    public DialogFactory(int kind) {
        this.kind = kind;
    }

    public final ConfirmDialogFragment withMessage(int dialogId, int titleId, String message, int positiveBtnId, int negativeBtnId) {
        Bundle args = new Bundle();
        args.putInt("id", dialogId);
        args.putInt("title_id", titleId);
        args.putString("message", message);
        args.putInt("positive_btn_id", positiveBtnId);
        args.putInt("negative_btn_id", negativeBtnId);
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    public final ConfirmDialogFragment withOneButton(int dialogId, int titleId, int messageId, int positiveBtnId) {
        return withTwoButtons(dialogId, titleId, messageId, positiveBtnId, 0);
    }

    public final ConfirmDialogFragment withTwoButtons(int dialogId, int titleId, int messageId, int positiveBtnId, int negativeBtnId) {
        Bundle args = new Bundle();
        args.putInt("id", dialogId);
        args.putInt("title_id", titleId);
        args.putInt("message_id", messageId);
        args.putInt("positive_btn_id", positiveBtnId);
        args.putInt("negative_btn_id", negativeBtnId);
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The form with optional buttons (null or 0 leaves a button out); defaults is the bit set of
     * the arguments the caller left at their default, which are null here already.
     */
    public static ConfirmDialogFragment create(DialogFactory factory, int dialogId, int titleId, int messageId, Integer positiveBtnId, Integer negativeBtnId, Integer neutralBtnId, int defaults) {
        ConfirmDialogFragment dialog = factory.withTwoButtons(dialogId, titleId, messageId, positiveBtnId != null ? positiveBtnId : 0, negativeBtnId != null ? negativeBtnId : 0);
        dialog.getArguments().putInt("neutrale_btn_id", neutralBtnId != null ? neutralBtnId : 0);
        return dialog;
    }

    /**
     * A dialog with a "don't show again" checkbox that stores its state under settingsKey; a message
     * string, when given, takes the place of messageId.
     */
    public final ConfirmDialogFragment withDontShowOption(int dialogId, int titleId, int messageId, int positiveBtnId, Integer negativeBtnId, Integer neutralBtnId, String message, String settingsKey, boolean dontShowAgain) {
        ConfirmDialogFragment dialog = create(this, dialogId, titleId, messageId, positiveBtnId, negativeBtnId, neutralBtnId, 0);
        dialog.getArguments().putString("message", message);
        dialog.getArguments().putString("dont_show_again_settings", settingsKey);
        dialog.getArguments().putBoolean("dont_show_again", dontShowAgain);
        return dialog;
    }
}
