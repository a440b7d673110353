package unnamed;

import android.widget.CompoundButton;

/**
 * The checkbox of ConfirmDialogFragment: its state goes to the listener with the button click.
 */
public final class CheckBoxTextListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfirmDialogFragment fragment;
    public final int kind;

    public CheckBoxTextListener(ConfirmDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.shown = isChecked;
    }
}
