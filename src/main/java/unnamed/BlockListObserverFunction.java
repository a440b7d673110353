/*
 * Passes LiveData changes from the block-list view model to the BlockList screen, with the kind
 * set at construction deciding how the untyped value is cast and handled. Kind 0 edits the
 * adapter's list in place, kind 1 only logs, and any other kind starts a copy once a status is
 * picked.
 */
package unnamed;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.zalneren.callsautoresponder.screen.BlockList;
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsItemState;
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsUiState;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.List;

/**
 * BlockList's observers: kind 0 applies a BlockListEvent to the list, kind 1 follows the statuses,
 * kind 2 copies the block list of the status chosen in the status picker.
 */
public final class BlockListObserverFunction implements Observer<Object> {
    public final BlockList activity;
    public final int kind;

    public BlockListObserverFunction(BlockList activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        BlockList screen = activity;
        switch (kind) {
            case 0: {
                BlockListEvent event = (BlockListEvent) value;
                ContactListAdapter adapter = screen.adapter;
                // Events that arrive before the adapter exists are dropped, not queued.
                if (event == null || adapter == null) {
                    return;
                }
                switch (event.type) {
                    case ADD_ITEM:
                        adapter.differ.add(event.item);
                        break;
                    case UPDATE_ITEM:
                        adapter.differ.add(event.item);
                        break;
                    case REMOVE_ITEM:
                        // Walks from the end so that removing index i leaves the indices still to
                        // visit unchanged; every row carrying the event's id is removed, not only
                        // the first.
                        for (int i = adapter.differ.size() - 1; i >= 0; i--) {
                            BlockListData item = (BlockListData) adapter.differ.get(i);
                            // recordId is a boxed Integer, so the null check keeps the unboxing
                            // for == from throwing on rows that have no id.
                            if (item.recordId != null && item.recordId == event.id) {
                                // Dropping the row from the selection too keeps selectedItems from
                                // holding a row that is no longer shown.
                                adapter.selectedItems.remove(item);
                                adapter.differ.removeItemAt(i);
                            }
                        }
                        break;
                    case FINISH_DELETE:
                        screen.setDeleteMode(false);
                        break;
                    case FAILED_ADD_FROM_STATUS:
                        Toast.makeText(screen, R.string.block_list_copy_empty, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                return;
            }
            case 1:
                // Only the list size is logged, and a null value counts as 0.
                Logger2.debug("BlockList", "statuses " + (value == null ? 0 : ((List<?>) value).size()));
                return;
            default: {
                StatusDetailsUiState state = (StatusDetailsUiState) value;
                // Copies only once a status is actually selected, and only into a screen that has
                // a status_id; state.getId() is the source status and screen.statusId the target.
                if (state != null && state.getItemState() == StatusDetailsItemState.ITEM_SELECTED
                        && state.getId() != null && screen.statusId != null) {
                    screen.getBlockViewModel().copyBlockList(state.getId(), screen.statusId);
                }
            }
        }
    }
}
