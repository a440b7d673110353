package unnamed;

import android.widget.CompoundButton;

/**
 * The "don't show again" checkbox of ConfirmDialogFragment: stores its state under the settings key
 * the dialog was given.
 */
public final class DontShowAgainListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfirmDialogFragment fragment;
    public final String settingsKey;
    public final int kind;

    public DontShowAgainListener(ConfirmDialogFragment fragment, String settingsKey, int kind) {
        this.fragment = fragment;
        this.settingsKey = settingsKey;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsHandler.getInstance(fragment.requireContext()).putBoolean(settingsKey, isChecked, true);
    }
}
