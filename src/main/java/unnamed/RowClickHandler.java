/*
 * Each row's click listener carries the screen, its adapter, the row's data and its view holder,
 * and caseId decides what they are cast to. In delete mode every handled case asks the adapter to
 * flip the row's mark, passing the row view, the selection view and the opposite of the current
 * mark. Outside delete mode only personalized rows and report rows react.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.callsautoresponder.screen.BlockList;
import com.zalneren.callsautoresponder.screen.PersonalizedContactList;
import com.zalneren.callsautoresponder.screen.ReportsDetailList;
import com.zalneren.callsautoresponder.screen.ReportsList;

/**
 * Click on a list row: in delete mode it toggles the row's mark. Otherwise a personalized row
 * (case 1) opens the message editor for its contact and a reports row (case 4) opens the run's
 * details; block rows (0) and detail rows (3) do nothing.
 */
public final class RowClickHandler implements View.OnClickListener {
    public final Object target;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final RecyclerView.ViewHolder holder;
    public final int caseId;

    public RowClickHandler(Object target, RecyclerView.Adapter adapter, Object item, RecyclerView.ViewHolder holder, int caseId) {
        this.target = target;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View view) {
        // Any caseId other than 0, 1 and 3 falls to the reports list branch, so a wrong id there
        // would fail on the casts.
        switch (caseId) {
            case 0: {
                BlockList blockList = (BlockList) target;
                BlockListData data = (BlockListData) item;
                BlockListViewHolder row = (BlockListViewHolder) holder;
                // The block row's mark is a Boolean, and a null mark counts as unmarked, so the
                // first click marks the row.
                if (blockList.deleteMode) {
                    ((ContactListAdapter) adapter).applyBlockSelection(data, row.rowView, row.selectionView, !Boolean.TRUE.equals(data.markedAsDeleted));
                }
                return;
            }
            case 1: {
                PersonalizedContactList list = (PersonalizedContactList) target;
                ContactData data = (ContactData) item;
                PersonalizedContactHolder row = (PersonalizedContactHolder) holder;
                if (list.deleteMode) {
                    ((ContactListAdapter) adapter).applyPersonalizedSelection(data, row.rowView, row.selectionView, !data.markedAsDeleted);
                } else {
                    // The contact is stored before the mode changes, so it is already in place
                    // when mode 2 is set.
                    list.editingMessage = data;
                    list.setMode(2);
                }
                return;
            }
            case 3: {
                ReportsDetailList detailList = (ReportsDetailList) target;
                DetailsLogRecord data = (DetailsLogRecord) item;
                DetailViewHolder row = (DetailViewHolder) holder;
                // Detail rows respond only in delete mode; a normal click does nothing.
                if (detailList.deleteMode) {
                    ((ReportsAdapter) adapter).markDetailAsDeleted(data, row.rowView, row.selectionView, !data.markedAsDeleted);
                }
                return;
            }
            default: {
                ReportsList reportsList = (ReportsList) target;
                ReportItem data = (ReportItem) item;
                ListViewHolder row = (ListViewHolder) holder;
                // In delete mode a report row is only marked and does not open its details.
                if (reportsList.deleteMode) {
                    ((ReportsAdapter) adapter).markItemAsDeleted(data, row.rowView, row.selectionView, !data.markedAsDeleted);
                } else {
                    Intent intent = new Intent(reportsList, ReportsDetailList.class);
                    // The two extras are the run's profile id and run id (secondaryId and
                    // tertiaryId), the pair that picks out one run of the grouped report.
                    intent.putExtra("profile_id", data.secondaryId);
                    intent.putExtra("run_id", data.tertiaryId);
                    reportsList.startActivity(intent);
                }
            }
        }
    }
}
