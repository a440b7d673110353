package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zalneren.callsautoresponder.screen.AddContactActivity;
import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;
import com.zalneren.smsautoreplytextmessagepro.R;

/**
 * Asks how contacts join the group: picked from the account's contacts (request 2), a new
 * contact (request 1) or a CSV file (request 3); the activity gets the result.
 */
public final class AddContactTypeDialog extends DialogFragment {
    /** The fragment manager recreates the dialog through this constructor, with its arguments. */
    public AddContactTypeDialog() {
    }

    /** The account and group travel as arguments; the result goes to the dialog's own activity. */
    public AddContactTypeDialog(Activity activity, String accountName, String accountType, long groupId) {
        Bundle args = new Bundle();
        args.putString("accountName", accountName);
        args.putString("accountType", accountType);
        args.putLong("groupId", groupId);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = requireActivity();
        String accountName = requireArguments().getString("accountName");
        String accountType = requireArguments().getString("accountType");
        long groupId = requireArguments().getLong("groupId");
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.btn_add_contacts)
                .setItems(R.array.add_contact_types, (dialog, which) -> {
                    if (which == 0) {
                        Intent intent = new Intent(activity, ContactsPickerActivity.class);
                        intent.putExtra("accountName", accountName);
                        intent.putExtra("accountType", accountType);
                        activity.startActivityForResult(intent, 2);
                    } else if (which == 1) {
                        Intent intent = new Intent(activity, AddContactActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("accountName", accountName);
                        intent.putExtra("accountType", accountType);
                        activity.startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        activity.startActivityForResult(intent, 3);
                    }
                })
                .create();
    }
}
