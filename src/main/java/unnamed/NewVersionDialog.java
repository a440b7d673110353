/*
 * Builds the what's-new alert from the fragment arguments: a title from resources, the
 * "description" string as the message, and an OK button with no listener, so tapping it only
 * dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zalneren.smsautoreplytextmessagepro.R;

/** The what's-new dialog: shows the "description" argument with an OK button. */
public final class NewVersionDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments the message is null, and the dialog then shows only its title and
        // button.
        String description = arguments != null ? arguments.getString("description") : null;
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.whats_new_title)
                .setMessage(description)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
