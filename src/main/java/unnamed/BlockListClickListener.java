/*
 * One click listener whose kind, fixed at construction, picks which of BlockList's buttons it
 * serves. Deleting and selecting all work on the adapter's selectedItems list. The add paths read
 * an input panel and pass its text to the block view model with the screen's statusId. They then
 * clear the fields, hide the keyboard and return the screen to show state 1.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.callsautoresponder.screen.BlockList;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;

/**
 * BlockList's buttons: 0 delete the selected entries, 1 select all, 2 choose how to add, 3/4 add or
 * cancel one number, 5/6 add or cancel a range.
 */
public final class BlockListClickListener implements View.OnClickListener {
    public final BlockList activity;
    public final int kind;

    public BlockListClickListener(BlockList activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BlockList screen = activity;
        switch (kind) {
            case 0: {
                // With no adapter or nothing selected, no dialog appears.
                ContactListAdapter adapter = screen.adapter;
                if (adapter == null || adapter.selectedItems.isEmpty()) {
                    return;
                }
                // The selection is copied now, so later changes to selectedItems don't alter what
                // a confirmed delete removes.
                ArrayList<BlockListData> selected = new ArrayList<>(adapter.selectedItems);
                new AlertDialog.Builder(screen)
                        .setTitle(R.string.warning_title)
                        .setMessage(R.string.block_list_delete_question)
                        .setPositiveButton(R.string.btn_delete, (dialog, which) -> screen.getBlockViewModel().deleteItemsById(selected))
                        .setNegativeButton(R.string.btn_cancel, new DialogClickListener2(1))
                        .show();
                return;
            }
            case 1: {
                ContactListAdapter adapter = screen.adapter;
                if (adapter == null) {
                    return;
                }
                // Marks every listed item and adds it once, because the indexOf check keeps
                // already selected items from being duplicated.
                for (int i = 0; i < adapter.differ.size(); i++) {
                    BlockListData item = (BlockListData) adapter.differ.get(i);
                    item.markedAsDeleted = true;
                    if (adapter.selectedItems.indexOf(item) < 0) {
                        adapter.selectedItems.add(item);
                    }
                }
                // The whole list is redrawn because any row may have changed.
                adapter.notifyDataSetChanged();
                return;
            }
            case 2:
                new AlertDialog.Builder(screen)
                        .setItems(R.array.block_list_add_options, (dialog, which) -> screen.setShowState(which + 2))
                        .show();
                return;
            case 3: {
                SingleInputBinding single = screen.binding.singleInput;
                screen.getBlockViewModel().addBlockNumber(screen.statusId, single.numberText.getText().toString());
                // The field is cleared after its text is passed on, so the panel is empty when it
                // next opens.
                single.numberText.setText("");
                screen.inputMethodManager.hideSoftInputFromWindow(single.numberText.getWindowToken(), 0);
                screen.setShowState(1);
                return;
            }
            case 4:
                // Cancel uses the clicked view's window token because no field is read, and
                // nothing is added.
                screen.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                screen.setShowState(1);
                return;
            case 5: {
                RangeInputBinding range = screen.binding.rangeInput;
                screen.getBlockViewModel().addRangeOfNumbers(screen.statusId,
                        range.startRangeText.getText().toString(), range.endRangeText.getText().toString());
                range.startRangeText.setText("");
                range.endRangeText.setText("");
                screen.inputMethodManager.hideSoftInputFromWindow(range.startRangeText.getWindowToken(), 0);
                screen.setShowState(1);
                return;
            }
            // Any other kind, 6 included, acts as the range cancel.
            default:
                screen.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                screen.setShowState(1);
        }
    }
}
