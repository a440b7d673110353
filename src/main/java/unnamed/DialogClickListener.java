package unnamed;

/**
 * Callbacks of the app's alert dialogs (ConfirmDialogFragment); dialogId tells the dialogs apart and
 * checked is the state of the dialog's checkbox.
 */
public interface DialogClickListener {

    void doPositiveClick(int dialogId, boolean checked);

    void doNegativeClick(int dialogId);

    void doNeutraleClick(int dialogId, boolean checked);
}
