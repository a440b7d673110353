/*
 * Function1 callback bound to a PersonalizedContactList, with kind choosing its job. Kind 0
 * applies an ItemChangeEvent to the screen's adapter. Kind 1 stores a list as the screen's
 * contacts. Any other kind copies the personalized list from the status picked in the status
 * picker into the screen's current status through the view model. Every path returns Unit.
 */
package unnamed;

import com.zalneren.callsautoresponder.screen.PersonalizedContactList;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.zalneren.callsautoresponder.viewmodel.PersonalizedListViewModel;
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsItemState;
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsUiState;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PersonalizedListHandler implements Function1<Object, Object> {
    public final PersonalizedContactList screen;

    /**
     * Selects the branch in invoke: 0, 1 or any other value. The type of obj must match the branch
     * it is passed to.
     */
    public final int kind;

    public PersonalizedListHandler(PersonalizedContactList screen, int kind) {
        super();
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public Object invoke(Object obj) {
        Unit result = Unit.INSTANCE;
        if ((this.kind == 0)) {
            ItemChangeEvent event = (ItemChangeEvent)obj;
            PersonalizedContactList personalizedContactList = this.screen;

            // A null event is logged as null and reaches the default case, so nothing changes.
            Logger2.log("PersonalizedContactList", "onPersonalizedListItemChanged " + (event != null ? event.item : null));
            ItemUpdateType action = event != null ? event.type : null;
            ContactListAdapter adapter;
            ContactData data;
            // Case numbers come from ItemUpdateTypeSwitchMap, indexed by the event type's ordinal;
            // a null type maps to -1.
            switch (action == null ? -1 : ItemUpdateTypeSwitchMap.cases[action.ordinal()]) {
                // Adds the item to the SortedList, which places it using the adapter's
                // ItemCallback and notifies the RecyclerView itself.
                case 1:
                    data = event.item;
                    if (data != null) {
                        adapter = personalizedContactList.adapter;
                        if (adapter != null) {
                            adapter.differ.add(data);
                        }
                    }
                    break;
                // Removes the item only when the SortedList finds it; indexOf returns -1 when the
                // item is absent.
                case 2:
                    adapter = personalizedContactList.adapter;
                    if (adapter != null) {
                        data = event.item;
                        if (data != null) {
                            int index = adapter.differ.indexOf(data);
                            if (index == -1) {
                                break;
                            }

                            adapter.differ.removeItemAt(index);
                        }
                    }
                    break;
                // Replaces the item in place when found, and the SortedList repositions it and
                // notifies as needed.
                case 3:
                    adapter = personalizedContactList.adapter;
                    if (adapter != null) {
                        data = event.item;
                        SortedList differ = adapter.differ;
                        int index = differ.indexOf(data);
                        if (index >= 0) {
                            differ.updateItemAt(index, data);
                        }
                    }
                    break;
                // Rebinds every row without changing the data.
                case 4:
                    RecyclerView.Adapter baseAdapter = personalizedContactList.adapter;
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                    }
                    break;
                // Leaves delete mode, drops every selection, and rebinds all rows, so
                // onBindViewHolder settles rows that are still flagged against the now empty
                // selection.
                case 5:
                    adapter = personalizedContactList.adapter;
                    if (adapter != null) {
                        ((PersonalizedContactList) adapter.list).setDeleteMode(false);
                        adapter.selectedItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Shows a short toast with the block_list_copy_empty string.
                case 6:
                    Toast.makeText(personalizedContactList, R.string.block_list_copy_empty, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } else if ((this.kind == 1)) {
            // Stores the given list reference on the screen as its contacts.
            List entries = (List)obj;
            this.screen.contacts = entries;
        } else {
            StatusDetailsUiState request = (StatusDetailsUiState)obj;
            // Only a status chosen in the status picker is copied.
            if (request == null || request.getItemState() != StatusDetailsItemState.ITEM_SELECTED || request.getId() == null) {
                return result;
            }
            // For example, picking status 3 while the screen shows status 5 calls
            // copyPersonalizedList(3, 5). When the screen has no statusId, only the first log line
            // is written.
            int fromStatusId = request.getId();
            PersonalizedContactList screen = this.screen;

            Integer currentStatusId = screen.statusId;
            Logger2.log("PersonalizedContactList", "CopyEmergencyList from " + currentStatusId + " to " + fromStatusId);
            Number statusNumber = screen.statusId;
            if (statusNumber != null) {
                int toStatusId = statusNumber.intValue();
                PersonalizedListViewModel viewModel = screen.getListViewModel();
                String TAG = "PersonalizedListViewModel";

                Logger2.log(TAG, "copyPersonalizedList fromStatusId " + fromStatusId + " toStatusId " +  toStatusId);
                viewModel.copyPersonalizedList(fromStatusId, toStatusId);
            }
        }

        return result;
    }
}
