package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.callsautoresponder.screen.BlockList;
import com.zalneren.callsautoresponder.screen.PersonalizedContactList;

/**
 * Click on a row of ContactListAdapter: in delete mode it toggles the row's mark; otherwise a
 * personalized row (case 1) opens the message editor for its contact.
 */
public final class RowClickHandler implements View.OnClickListener {
    public final Object target;
    public final ContactListAdapter adapter;
    public final Object item;
    public final RecyclerView.ViewHolder holder;
    public final int caseId;

    public RowClickHandler(Object target, ContactListAdapter adapter, Object item, RecyclerView.ViewHolder holder, int caseId) {
        this.target = target;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View view) {
        if (caseId == 0) {
            BlockList blockList = (BlockList) target;
            BlockListData data = (BlockListData) item;
            BlockListViewHolder row = (BlockListViewHolder) holder;
            if (blockList.deleteMode) {
                adapter.applyBlockSelection(data, row.rowView, row.selectionView, !Boolean.TRUE.equals(data.markedAsDeleted));
            }
        } else {
            PersonalizedContactList list = (PersonalizedContactList) target;
            ContactData data = (ContactData) item;
            PersonalizedContactHolder row = (PersonalizedContactHolder) holder;
            if (list.deleteMode) {
                adapter.applyPersonalizedSelection(data, row.rowView, row.selectionView, !data.markedAsDeleted);
            } else {
                list.editingMessage = data;
                list.setMode(2);
            }
        }
    }
}
