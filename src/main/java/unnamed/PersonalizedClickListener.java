/*
 * One listener class serves several buttons, and the kind given at construction picks the branch;
 * every kind above 3 falls to the close branch. The rows and the current selection live in the
 * screen's adapter, while deletes and saves go through the screen's PersonalizedListViewModel.
 * Save and close end the same way: the keyboard is hidden, editing is cleared and the screen
 * returns to mode 1.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.callsautoresponder.screen.PersonalizedContactList;
import com.zalneren.smsautoreplytextmessagepro.R;

import com.zalneren.callsautoresponder.viewmodel.PersonalizedListViewModel;

import java.util.ArrayList;

/**
 * Buttons of the personalized list: 0 delete the selected contacts, 1 select all, 2 choose how to
 * add, 3 save the message of the panel, 4 close the panel.
 */
public final class PersonalizedClickListener implements View.OnClickListener {
    public final PersonalizedContactList screen;
    public final int kind;

    public PersonalizedClickListener(PersonalizedContactList screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PersonalizedContactList list = screen;
        ContactListAdapter adapter = list.adapter;
        switch (kind) {
            case 0: {
                if (adapter == null || adapter.selectedItems.isEmpty()) {
                    return;
                }
                // The copy fixes which contacts the confirmation deletes, even if the adapter's
                // selection changes while the dialog is open.
                ArrayList<ContactData> selected = new ArrayList<>(adapter.selectedItems);
                new AlertDialog.Builder(list)
                        .setTitle(R.string.warning_title)
                        .setMessage(R.string.block_list_delete_question)
                        .setPositiveButton(R.string.btn_delete, (dialog, which) -> list.getListViewModel().deleteItemsById(selected))
                        .setNegativeButton(R.string.btn_cancel, new DialogClickListener2(6))
                        .show();
                return;
            }
            case 1: {
                if (adapter == null) {
                    return;
                }
                // Select all flags each row in differ as markedAsDeleted and adds it to
                // selectedItems once. The indexOf check keeps an already selected row from being
                // added twice.
                for (int i = 0; i < adapter.differ.size(); i++) {
                    ContactData item = (ContactData) adapter.differ.get(i);
                    item.markedAsDeleted = true;
                    if (adapter.selectedItems.indexOf(item) < 0) {
                        adapter.selectedItems.add(item);
                    }
                }
                // A single full refresh after the loop redraws the selection mark of every row.
                adapter.notifyDataSetChanged();
                return;
            }
            case 2:
                new AlertDialog.Builder(list)
                        .setItems(R.array.personalized_add_options, (dialog, which) -> list.setMode(which + 3))
                        .show();
                return;
            case 3: {
                PersonalizedAddMessageBinding panel = list.binding.addMessage;
                String message = panel.messageInput.getText().toString();
                // Whitespace-only text counts as empty: the error is made visible (0 is
                // View.VISIBLE) and the panel stays open.
                if (message.trim().isEmpty()) {
                    panel.errorMessage.setVisibility(0);
                    return;
                }
                PersonalizedListViewModel viewModel = list.getListViewModel();
                // An edited message takes precedence. Otherwise the new message goes either to the
                // phone-number and name lists or to a single contact id. If none of these is set,
                // nothing is saved, but the panel still closes.
                if (list.editingMessage != null) {
                    viewModel.editPersonalizedMessage(list.editingMessage, message);
                } else if (list.phoneNumbers != null && list.contactNames != null) {
                    viewModel.addPersonalizedMessage(list.statusId, list.phoneNumbers, list.contactNames, message);
                } else if (list.contactId != null) {
                    viewModel.addPersonalizedMessage(list, list.statusId, list.contactId, message);
                }
                list.inputMethodManager.hideSoftInputFromWindow(panel.messageInput.getWindowToken(), 0);
                list.clearEditing();
                list.setMode(1);
                return;
            }
            default:
                list.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                list.clearEditing();
                list.setMode(1);
        }
    }
}
