/*
 * Handles two buttons of ContactsPickerActivity: mode 0 clears the contact search and reruns the
 * query, and any other mode returns the chosen contacts to the caller. To return them, the
 * activity's listItems and displayItems lists are copied into String arrays and sent back as
 * result extras. If either list is empty, a one-button warning dialog is shown instead and the
 * activity stays open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ContactsPickerClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactsPickerActivity activity;

    public ContactsPickerClickListener(ContactsPickerActivity contactsPickerActivity, int mode) {
        this.mode = mode;
        this.activity = contactsPickerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        ContactsPickerActivity activity = this.activity;
        switch (mode) {
            case 0:
                // The stored search string and the visible field are both cleared before
                // queryContacts runs, so the query sees the empty search string.
                activity.searchString = "";
                ContactsPickerBinding binding = activity.binding;
                if (binding != null) {
                    ((EditText) binding.searchField).setText("");
                    activity.queryContacts();
                    return;
                } else {
                    // binding must be set before any click; if it is still null, this throws
                    // instead of running the query.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                int i = ContactsPickerActivity.DEFAULT_INDEX;
                Logger2.info("ContactsPickerActivity", "onClick Add button.");
                ArrayList list = activity.listItems;
                // An empty list leaves its array null, which is what the later check tests for.
                String[] ids = null;
                if (!list.isEmpty()) {
                    ids = new String[list.size()];
                    int size = list.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        Object obj = list.get(i3);
                        // Each element is cast to String, so a non-String element throws
                        // ClassCastException.
                        ids[i3] = (String) obj;
                    }
                }
                ArrayList list1 = activity.displayItems;
                String[] names = null;
                if (!list1.isEmpty()) {
                    names = new String[list1.size()];
                    int size = list1.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        Object obj = list1.get(i3);
                        obj.getClass();
                        names[i3] = (String) obj;
                    }
                }
                // Both lists must be non-empty; if either one is empty, the warning dialog is
                // shown under the tag alertdialog instead of a result being returned.
                if (ids == null || names == null) {
                    ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.FACTORY.withOneButton(
                            47,
                            R.string.warning_title,
                            R.string.dlg_msg_no_selected_contacts,
                            R.string.btn_close
                    );
                    FragmentManager manager = activity.getSupportFragmentManager();
                    manager.getClass();
                    dialogFragment.show(manager, "alertdialog");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("contactsIds", ids);
                    intent.putExtra("contactDisplayNames", names);
                    // -1 is Activity.RESULT_OK, and the caller reads the ids and names from the
                    // contactsIds and contactDisplayNames extras.
                    activity.setResult(-1, intent);
                    activity.finish();
                }
        }
    }
}
