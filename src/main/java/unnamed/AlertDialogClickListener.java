/*
 * Routes a dialog button click to the owning ConfirmDialogFragment's listener and then dismisses
 * the fragment, with the button kind fixed by a type code at construction. The fragment's
 * listener, dialogId and shown fields are read at click time, so changes made to them after this
 * object is built still take effect.
 */
package unnamed;

import android.content.DialogInterface;

public final class AlertDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ConfirmDialogFragment dialogFragment;

    public AlertDialogClickListener(ConfirmDialogFragment fragment, int i) {
        this.type = i;
        this.dialogFragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        ConfirmDialogFragment fragment = this.dialogFragment;
        // Type 0 is positive, 1 is negative, and any other value falls to the neutral branch; the
        // listener is optional, but dismiss runs in every branch.
        switch (i2) {
            case 0:
                Logger2.debug("AlertDialogFragment", "click on positive button");
                DialogClickListener positiveListener = fragment.listener;
                if (positiveListener != null) {
                    positiveListener.doPositiveClick(fragment.dialogId, fragment.shown);
                }
                fragment.dismiss();
                return;
            case 1:
                Logger2.debug("AlertDialogFragment", "click on negative button");
                DialogClickListener negativeListener = fragment.listener;
                if (negativeListener != null) {
                    // Unlike the other two callbacks, the negative one receives only the dialog
                    // id, not the shown flag.
                    negativeListener.doNegativeClick(fragment.dialogId);
                }
                fragment.dismiss();
                return;
            default:
                Logger2.debug("AlertDialogFragment", "click on neutrale button");
                DialogClickListener neutralListener = fragment.listener;
                if (neutralListener != null) {
                    neutralListener.doNeutraleClick(fragment.dialogId, fragment.shown);
                }
                fragment.dismiss();
                return;
        }
    }
}
